/*
 * Adapter that draws each gift message as a disabled radio button and checks only the row at
 * checkedIndex.
 */
package me.melmedex.mobi.moudle.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.gift.bean.GiftMessage;

public class GiftMessageAdapter extends ArrayAdapter<GiftMessage> {

	Context context;
	/**
	 * Starts at 0, so the first row shows as checked until setChecked is called. setChecked only
	 * stores the index, so the list shows the change after it redraws its rows.
	 */
	private int checkedIndex = 0;

	public GiftMessageAdapter(Context context) {
		super(context, R.layout.psych_radio_but);
		this.context = context;
	}

	public void setChecked(int index) {
		checkedIndex = index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RadioButton radioButton = null;
		// Every call inflates a new button, and convertView is not reused.
		if (radioButton == null) {
			radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.psych_radio_but, null);
		}
		radioButton.setButtonDrawable(R.drawable.gift_radio_style);
		// With the button disabled and neither clickable nor focusable, touches go to the list row
		// rather than the button, and the checked state comes only from checkedIndex.
		radioButton.setEnabled(false);
		radioButton.setClickable(false);
		radioButton.setFocusable(false);

		if (position == checkedIndex) {
			radioButton.setChecked(true);
		} else {
			radioButton.setChecked(false);
		}
		radioButton.setText(getItem(position).getMessage());
		radioButton.setTextColor(context.getResources().getColor(R.color.black2));
		return radioButton;
	}

}
