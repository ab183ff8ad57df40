package me.melmedex.mobi.moudle.radio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import me.melmedex.mobi.moudle.radio.entity.RadioLiveGift;

/**
 * One gift slot of RadioLiveGiftView: remembers whose gift of which kind it shows and when it was
 * last sent, so a repeated gift only raises the count.
 */
public class GiftView extends RelativeLayout {
	private String sendName;
	private String giftName;
	private long sendTime;
	private boolean onShow;

	public GiftView(Context context) {
		super(context);
	}

	public GiftView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isSameView(RadioLiveGift gift) {
		return sendName != null && sendName.equals(gift.getSenderName())
				&& giftName != null && giftName.equals(gift.getName());
	}

	public void setSendName(String sendName) {
		this.sendName = sendName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public long getSendTime() {
		return sendTime;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public boolean isOnShow() {
		return onShow;
	}

	public void setOnShow(boolean onShow) {
		this.onShow = onShow;
	}

	public void reset() {
		sendName = null;
		giftName = null;
		onShow = false;
	}
}
