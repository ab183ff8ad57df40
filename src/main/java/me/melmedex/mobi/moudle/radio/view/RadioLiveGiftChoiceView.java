/*
 * This is a bottom panel for choosing and sending a gift in a radio live room. setData splits the
 * gift list into pages of eight, four to a row, inside a ViewPager with one dot per page, and
 * sizes the panel from the screen height. The selected gift, checkedItem, is shared by every page
 * adapter: tapping a cell toggles it and enables or disables the send button, and each page
 * re-renders its check boxes from it. Sending requires login, then giveGift checks the price
 * against the balance in mScore, either offers a top-up or deducts the price, and reports the gift
 * to OnSendGiftListener. mScore is zero until setScore is called, so until then any gift with a
 * positive price leads to the top-up prompt.
 */
package me.melmedex.mobi.moudle.radio.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJUpdateListenerManager;
import me.melmedex.mobi.moudle.charge.ui.TopUpActivity;
import me.melmedex.mobi.moudle.radio.entity.RadioLiveGift;
import me.melmedex.mobi.utils.ConfirmDialog;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.BaseViewHolder;

public class RadioLiveGiftChoiceView extends LinearLayout implements View.OnClickListener{


    /**
     * Gifts per page; with COLUMNS_NUM at 4 this makes two rows of cells, each 2/12 of the screen
     * height as set in getView.
     */
    protected final int PAGE_COUNT = 8;
    protected final int COLUMNS_NUM = 4;
    private Context mContext;
    private LinearLayout mGiftLayout;
    private ViewPager mViewPager;
    private LinearLayout mTagLayout;
    /**
     * Page count, set by initDots before setData builds mViewList; mCurrentIndex is the page whose
     * dot is currently enabled.
     */
    private int mViewPageSize;
    private int mCurrentIndex;
    private List<View> mViewList;
    private List<RadioLiveGift> mLiveGifts;
    private ImageView mRadioLiveGiftClose;
    private TextView mRadioLiveGiftSend;
    private TextView mRadioLiveGiftPay;
    private int mScore;
    private OnGiftViewCloseListener listener;
    private OnSendGiftListener sendListener;
    /**
     * The gift selected on any page, or null; read by giveGift and by every ViewHolder when it
     * sets its check box.
     */
    private RadioLiveGift checkedItem;
    private RadioLiveCountDownView mCountDownView;
    private RelativeLayout mBottomLayout;
    private boolean isMiddle = false;

    public RadioLiveGiftChoiceView(Context context) {
        this(context, null);
    }

    public RadioLiveGiftChoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioLiveGiftChoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    /**
     * A null or empty list changes nothing. Otherwise the new gifts replace the old ones and all
     * pages are rebuilt. initDots must run before the loop because it sets mViewPageSize.
     */
    public void setData(List<RadioLiveGift> gifts) {
        if (gifts != null && gifts.size() > 0) {
            if (mLiveGifts.size() > 0) {
                mLiveGifts.clear();
            }
            mLiveGifts.addAll(gifts);

            initDots();
            mViewList = new ArrayList<>();
            for (int i = 0; i < mViewPageSize; i++) {
                mViewList.add(getViewPagerItem(i));
            }
            // Panel height is 5/12 of the screen and the bottom bar 1/12, with cell rows at 2/12
            // each. For example, a 1920 px screen gives an 800 px panel, a 160 px bar and two 320
            // px rows.
            int height = getScreenHeight() * 5 / 12;
            // These RelativeLayout params with ALIGN_PARENT_BOTTOM take effect only when the parent
            // is a RelativeLayout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            setLayoutParams(params);
            int childHeight = getScreenHeight() / 12;
            LayoutParams childParams = new LayoutParams(LayoutParams.MATCH_PARENT, childHeight);
            mBottomLayout.setLayoutParams(childParams);
            ViewPagerAdapter adapter = new ViewPagerAdapter(mViewList);
            mViewPager.setAdapter(adapter);
        }
    }

    /**
     * An empty score counts as 0; any other value must be a decimal integer, since
     * Integer.parseInt throws otherwise.
     */
    public void setScore(String score) {
        if (StringUtils.isEmpty(score)) {
            score = "0";
        }
        mScore = Integer.parseInt(score);
        int length = score.length();
        String resource = getResources().getString(R.string.radio_live_gift_price);
        score = String.format(resource, score);
        SpannableStringBuilder style = new SpannableStringBuilder(score);
        //设置文字颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.WHITE);
        // The white span starts just after the first colon of the unformatted resource and covers
        // as many chars as the score string. It lines up with the number when the format puts the
        // score right after that colon; for example, "120" colours the three chars after it.
        int index = resource.indexOf(":");
        style.setSpan(colorSpan, index + 1, index + length + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mRadioLiveGiftPay.setText(style);
    }

    public void setOnGiftViewCloseListener(OnGiftViewCloseListener listener) {
        this.listener = listener;
    }
    public void setOnSendGiftListener(OnSendGiftListener listener) {
        this.sendListener = listener;
    }

    private void init(Context context) {
        mContext = context;
        // The panel layout is inflated into this view itself, so every lookup below must find its
        // id in radio_live_gift_choice_layout.
        LayoutInflater.from(context).inflate(R.layout.radio_live_gift_choice_layout, this);
        mGiftLayout = (LinearLayout) findViewById(R.id.radio_live_gift_layout);
        mViewPager = (ViewPager) findViewById(R.id.radio_live_gift_viewpager);
        mTagLayout = (LinearLayout) findViewById(R.id.radio_live_gift_tag);
        mRadioLiveGiftClose = (ImageView) findViewById(R.id.radio_live_gift_close);
        mRadioLiveGiftSend = (TextView) findViewById(R.id.radio_live_gift_send);
        mRadioLiveGiftPay = (TextView) findViewById(R.id.radio_live_gift_pay);
        mBottomLayout = (RelativeLayout) findViewById(R.id.radio_live_gift_choice_bottom);
        mCountDownView = (RadioLiveCountDownView) findViewById(R.id.radio_live_gift_count_down);

        mLiveGifts = new ArrayList<>();
        mRadioLiveGiftClose.setOnClickListener(this);
        mRadioLiveGiftSend.setOnClickListener(this);
        mRadioLiveGiftPay.setOnClickListener(this);

        // Tapping the count-down view sends the selected gift again through giveGift with its own
        // count. The view starts hidden; onClick shows it only for gifts whose continuous flag is
        // "1".
        mCountDownView.setSendView(mRadioLiveGiftSend);
        mCountDownView.setOnCountDownViewClickListener(new RadioLiveCountDownView.OnCountDownViewClickListener() {
            @Override
            public void onCountDownViewClick(int count) {
                giveGift(true, count);
            }
        });
        mCountDownView.setVisibility(View.GONE);
    }

    /**
     * 初始化小圆点
     */
    private void initDots() {
        // This is the ceiling of gifts / PAGE_COUNT: 17 gifts give 17/8 = 2, plus 1 for the
        // remainder, so 3 pages.
        mViewPageSize = mLiveGifts.size() / PAGE_COUNT + (mLiveGifts.size() % PAGE_COUNT > 0 ? 1 : 0);
        if (mViewPageSize > 0) {
            // Old dots are removed so a repeated setData does not append to them. Each dot is
            // tagged with its page index for setCurDot, and only dot 0 starts enabled.
            mTagLayout.removeAllViews();
            mTagLayout.setVisibility(VISIBLE);
            for (int j = 0; j < mViewPageSize; j++) {
                ImageView image = new ImageView(mContext);
                LinearLayout.LayoutParams params = new LayoutParams(10, 10);
                params.setMargins(3, 0, 3, 0);
                image.setBackgroundResource(R.drawable.radio_live_gift_dots);
                image.setTag(j);
                image.setEnabled((j == 0));
                mTagLayout.addView(image, params);
            }
            mCurrentIndex = 0;
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    setCurDot(position);
                    if (position == 0 || position == mViewPageSize - 1) {
                        isMiddle = false;
                    } else {
                        isMiddle = true;
                    }
                    // Each page view is a GridView backed by a GridViewAdapter. Refreshing the
                    // shown page makes its check boxes reflect a checkedItem picked on another
                    // page.
                    GridViewAdapter adapter = (GridViewAdapter) ((GridView) mViewList.get(position)).getAdapter();
                    adapter.notifyDataSetChanged();

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    private void setCurDot(int position) {
        // Out-of-range positions and the already current page are ignored.
        if (position < 0 || position > mViewPageSize - 1 || mCurrentIndex == position) {
            return;
        }

        if (mTagLayout != null) {
            int count = mTagLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                // findViewWithTag relies on the Integer tags 0..count-1 set in initDots.
                mTagLayout.findViewWithTag(i).setEnabled(false);
            }
            ((ImageView) mTagLayout.findViewWithTag(position)).setEnabled(true);
            mCurrentIndex = position;
        }
    }

    /**
     * 初始化gridview
     */
    private View getViewPagerItem(int index) {
        // Each page gets its own adapter holding only its slice of mLiveGifts.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.radio_live_gift_viewpager_item, null);
        GridView gv = (GridView) convertView.findViewById(R.id.radio_live_gift_viewpager_item);
        gv.setNumColumns(COLUMNS_NUM);
        GridViewAdapter adapter = new GridViewAdapter(mContext, mLiveGifts, index, PAGE_COUNT);
        gv.setAdapter(adapter);
        return gv;
    }

    private int getScreenWidth() {
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        return display.getWidth();
    }

    /**
     * Full display height in px; the panel, bottom bar and cell heights are all fractions of it.
     */
    private int getScreenHeight() {
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        return display.getHeight();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.radio_live_gift_close:
                // Hides the panel before telling the close listener.
                setVisibility(View.GONE);
                if (listener != null) {
                    listener.onGiftViewClose();
                }
                break;

            case R.id.radio_live_gift_send:
                // Without login nothing is sent; confirming the dialog posts a need-login
                // notification instead. mContext must be an Activity, since every dialog here
                // casts it to one.
                if (!QJAccountUtil.checkAuth()) {
                    ConfirmDialog.getInstance((Activity) mContext).show("请先登录", new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onOK(ConfirmDialog dialog, View view) {
                            super.onOK(dialog, view);
                            QJUpdateListenerManager.getInstance().notifyUpdate(QJUpdateListenerManager.NotifyType.TYPE_NEED_LOGIN, null);
                        }

                        @Override
                        public void onCancel(ConfirmDialog dialog, View view) {
                            super.onCancel(dialog, view);
                        }
                    });
                    return;
                }
                // A continuous gift also opens the count-down so it can be repeated; this first
                // send always goes out with a count of 1.
                if ("1".equals(checkedItem.getCanContinuous())) {
                    mCountDownView.showCountDown();
                }
                giveGift(true, 1);
                break;
            case R.id.radio_live_gift_pay:
                // Same login check as sending; a logged-in user goes straight to TopUpActivity.
                if (!QJAccountUtil.checkAuth()) {
                    ConfirmDialog.getInstance((Activity) mContext).show("请先登录", new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onOK(ConfirmDialog dialog, View view) {
                            super.onOK(dialog, view);
                            QJUpdateListenerManager.getInstance().notifyUpdate(QJUpdateListenerManager.NotifyType.TYPE_NEED_LOGIN, null);
                        }

                        @Override
                        public void onCancel(ConfirmDialog dialog, View view) {
                            super.onCancel(dialog, view);
                        }
                    });
                    return;
                }
                Intent intent = new Intent(mContext, TopUpActivity.class);
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * flag is only logged. With no selected gift, nothing is charged or reported. count is stored
     * on the gift, and the balance is reduced by the price once per call; for example, mScore 100
     * with price 30 leaves 70, and setScore redraws the label.
     */
    private void giveGift(boolean flag, int count) {
        Log.d("RadioLiveGiftChoiceView", "count:" + count);
        Log.d("RadioLiveGiftChoiceView", "flag:" + flag);
        //减去金额,发送礼物
        if (checkedItem != null) {
            checkedItem.setCount(count);
            String priceStr = checkedItem.getPrice();
            if (StringUtils.isEmpty(priceStr)) {
                priceStr = "0";
            }
            int price = Integer.parseInt(priceStr);
            // A balance below the price shows a top-up prompt and returns, so the send listener is
            // not called.
            if (mScore < price) {
                ToastUtil.showToast(getContext(), "");
                ConfirmDialog.getInstance((Activity) mContext).show("您的心币不足，是否充值？", new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onOK(ConfirmDialog dialog, View view) {
                        super.onOK(dialog, view);
                        Intent intent = new Intent(mContext, TopUpActivity.class);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onCancel(ConfirmDialog dialog, View view) {
                        super.onCancel(dialog, view);
                    }
                });
                return;
            }
            mScore -= price;
            setScore(String.valueOf(mScore));
        }
        /**
         * 送出回调
         */
        if (sendListener != null && checkedItem != null) {
            // The listener receives the selected gift object with the count set above.
            sendListener.onGiftSend(checkedItem);
        }
    }

    public interface OnGiftViewCloseListener {
        void onGiftViewClose();
    }

    public interface OnSendGiftListener {
        void onGiftSend(RadioLiveGift gift);
    }

    /**
     * Serves the pre-built page views from mViewList. Nothing is created here, so a page removed
     * in destroyItem is re-added later as the same view object, which is why isViewFromObject can
     * compare by identity.
     */
    class ViewPagerAdapter extends PagerAdapter {

        private List<View> mViewList;

        private ViewPagerAdapter(List<View> viewList) {
            this.mViewList = viewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }
    }

    /**
     * Adapter for one page's cells; it also reads checkedItem, mRadioLiveGiftSend, mCountDownView
     * and getScreenHeight from the enclosing view.
     */
    class GridViewAdapter extends BaseAdapter {

        private Context mContext;
        private int index;
        private int pageItemCount;
        private List<RadioLiveGift> mGifts;
        private int totalSize;

        public GridViewAdapter(Context c, List<?> data, int pageIndex, int pageItemCount) {
            mContext = c;
            this.index = pageIndex;
            this.pageItemCount = pageItemCount;
            mGifts = new ArrayList<>();
            totalSize = data.size();
            // Takes items from pageIndex*pageItemCount up to the next page start or the list end.
            // With 17 gifts and 8 per page, page 0 holds indexes 0 to 7 and page 2 holds only
            // index 16.
            int startIndex = pageIndex * pageItemCount;
            int itemCount;
            if (totalSize < (pageIndex + 1) * pageItemCount) {
                itemCount = totalSize;
            } else {
                itemCount = (pageIndex + 1) * pageItemCount;
            }
            for (int i = startIndex; i < itemCount; i++) {
                mGifts.add((RadioLiveGift) data.get(i));
            }
        }

        @Override
        public int getCount() {
            return mGifts.size();
        }

        @Override
        public Object getItem(int position) {
            return mGifts.get(position);
        }


        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // Only a new cell is inflated and given its height and ViewHolder. A recycled cell
            // reuses the holder from its tag, and populateView rebinds it either way.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.radio_live_gift_gridview_item, null);
                int height = getScreenHeight() * 2 / 12;
                Log.d("GridViewAdapter", "mViewPager.getHeight():" + mViewPager.getHeight());
                Log.d("GridViewAdapter", "mTagLayout.getHeight():" + mTagLayout.getHeight());
                Log.d("GridViewAdapter", "height:" + height);
                convertView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, height));
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.populateView(position, (RadioLiveGift) getItem(position));

            return convertView;
        }

        /**
         * ButterKnife.inject fills the four annotated fields through this holder's ViewInjector,
         * whose ids match these annotations.
         */
        class ViewHolder extends BaseViewHolder<RadioLiveGift> {
            @InjectView(R.id.radio_live_gift_icon)
            ImageView mRadioLiveGiftIcon;
            @InjectView(R.id.radio_live_gift_select)
            CheckBox mRadioLiveGiftSelect;

            private View mView;

            @InjectView(R.id.radio_live_gift_gridview_item_money)
            TextView mRadioLiveGiftGridViewItemMoney;
            @InjectView(R.id.radio_live_gift_gridview_item_name)
            TextView mRadioLiveGiftGridviewItemName;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                ButterKnife.inject(this, view);
            }

            @Override
            public void populateView(final int position, final RadioLiveGift item) {
                String score;
                // An empty price shows as 0, the same as giveGift charges for it.
                if (StringUtils.isEmpty(item.getPrice())) {
                    score = "0";
                } else {
                    score = item.getPrice();
                }
                mRadioLiveGiftGridViewItemMoney.setText(score + "心币");
                mRadioLiveGiftGridviewItemName.setText(item.getName());

                final RadioLiveGift gift = item;
                Net.displayImage(item.getImage(), mRadioLiveGiftIcon);
                // 如果支持连续，就换背景
                if ("1".equals(item.getCanContinuous())) {
                    mRadioLiveGiftSelect.setBackgroundResource(R.drawable.radio_live_gift_item_check_c);
                } else {
                    mRadioLiveGiftSelect.setBackgroundResource(R.drawable.radio_live_gift_item_check);
                }

                // The checked state is recomputed by id on every bind so that a recycled cell does
                // not keep another gift's state.
                if (checkedItem != null && gift.getId().equals(checkedItem.getId())) {
                    mRadioLiveGiftSelect.setChecked(true);
                } else {
                    mRadioLiveGiftSelect.setChecked(false);
                }

                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the selected gift again clears the selection and disables send;
                        // tapping any other gift selects it and enables send.
                        if (checkedItem == gift) {
                            mRadioLiveGiftSend.setBackgroundColor(getResources().getColor(R.color.radio_live_gift_choice_text_enabled_color));
                            mRadioLiveGiftSend.setEnabled(false);
                            checkedItem = null;
                        } else {
                            mRadioLiveGiftSend.setBackgroundColor(getResources().getColor(R.color.radio_live_gift_choice_text_color));
                            mRadioLiveGiftSend.setEnabled(true);
                            checkedItem = gift;
                        }
                        // The count-down is hidden on any selection change. Only this page's
                        // adapter is refreshed; other pages catch up in onPageSelected.
                        mCountDownView.hideCountDown();
                        GridViewAdapter.this.notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
