/*
 * Shows a counselor's profile in a fragment: clinic, city, fee, honor text, specialties, resume
 * and comment count, up to two rows of rated category labels, the newest comment and up to three
 * received gifts. The Counselor travels in the arguments Bundle built by newInstanc.
 * onActivityCreated reads it after the views are bound, fills the fixed fields, then starts two
 * requests, one for received gifts and one for comment page 1, whose callbacks fill their sections
 * later. Clicks open other screens, or toggle the shared isFollow flag once the server confirms.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.Constants;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjFragment;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.advice.bean.Catgs;
import me.melmedex.mobi.moudle.advice.bean.Counselor;
import me.melmedex.mobi.moudle.chat.ui.IndividualChatActivity;
import me.melmedex.mobi.moudle.counselor.bean.CounselorComment;
import me.melmedex.mobi.moudle.gift.bean.Gift;
import me.melmedex.mobi.moudle.gift.ui.StoreGiftActivity;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserGiftActivity;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.StarViewSmall;

import org.rentatra.framework.app.BaseActivity;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;

/**
 * Serves as the click listener for the chat, follow, honor and more-comments views. Gift clicks go
 * through the separate onClickListener field instead.
 */
public class CounselorBaseInfoFragment extends QjFragment implements View.OnClickListener {
    /**
     * Read from the arguments in onActivityCreated. Every click handler and request below
     * dereferences it, so they depend on that step having found a non-null value.
     */
    Counselor counselor;
    @InjectView(R.id.counselor_clinicname)
    TextView counselor_clinicname;
    @InjectView(R.id.counselor_clinicname_layout)
    LinearLayout counselor_clinicname_layout;
    @InjectView(R.id.counselor_addes)
    TextView counselor_addes;
    @InjectView(R.id.counselor_vote_container)
    LinearLayout counselor_vote_container;
    @InjectView(R.id.counselor_goodat)
    TextView counselor_goodat;
    @InjectView(R.id.counselor_personvita)
    TextView counselor_personvita;
    @InjectView(R.id.counselor_hounr_result)
    TextView counselor_hounr_result;
    @InjectView(R.id.counselor_hounr_image)
    ImageView counselor_hounr_image;
    @InjectView(R.id.counselor_hounr_layout)
    LinearLayout counselor_hounr_layout;
    @InjectView(R.id.counselor_face_price)
    TextView counselor_face_price;
    @InjectView(R.id.counselor_bottom)
    LinearLayout counselor_bottom;
    @InjectView(R.id.counselor_detail_chat)
    LinearLayout counselor_detail_chat;
    @InjectView(R.id.counselor_detail_follow)
    LinearLayout counselor_detail_follow;
    @InjectView(R.id.comment_count)
    TextView comment_count;
    @InjectView(R.id.comment_list_layout)
    LinearLayout comment_list_layout;
    @InjectView(R.id.more_text)
    TextView more_text;
    /**
     * Visible until the comment request returns at least one comment; the success callback then
     * hides it.
     */
    @InjectView(R.id.null_text)
    TextView null_text;

    //评论框的标签
    @InjectView(R.id.label)
    TextView label;
    //评论框的星星评分
    @InjectView(R.id.star_bar)
    StarViewSmall star_bar;
    //评论框的评论内容
    @InjectView(R.id.content)
    TextView content;
    //评论框的时间
    @InjectView(R.id.time)
    TextView time;
    //评论框的名字
    @InjectView(R.id.nickname)
    TextView nickname;

    /**
     * Follow button text and icon. checkFollow sets both from isFollow.
     */
    @InjectView(R.id.user_detail_follow_text)
    TextView user_detail_follow_text;
    @InjectView(R.id.user_detail_follow_icon)
    ImageView user_detail_follow_icon;
    //礼物
    @InjectView(R.id.gift_layout)
    LinearLayout gift_layout;
    @InjectView(R.id.give_gift)
    ImageView give_gift;
    @InjectView(R.id.gift_count)
    TextView gift_count;
    /**
     * Three fixed gift slots. initView(List) fills slot n from list index n-1 and leaves the
     * unused slots untouched.
     */
    @InjectView(R.id.gift_layout1)
    LinearLayout gift_layout1;
    @InjectView(R.id.image1)
    ImageView image1;
    @InjectView(R.id.gift_name1)
    TextView gift_name1;
    @InjectView(R.id.gift_layout2)
    LinearLayout gift_layout2;
    @InjectView(R.id.image2)
    ImageView image2;
    @InjectView(R.id.gift_name2)
    TextView gift_name2;
    @InjectView(R.id.gift_layout3)
    LinearLayout gift_layout3;
    @InjectView(R.id.image3)
    ImageView image3;
    @InjectView(R.id.gift_name3)
    TextView gift_name3;
    /**
     * Starts from counselor.getIsFollowed() equal to "1". Flipped only inside a successful follow
     * or unfollow callback, so the button reflects the server's answer rather than the tap itself.
     */
    private boolean isFollow;
    /**
     * Null until the gift request succeeds with a non-null result. Once set, loadData reuses it
     * instead of fetching again, and the gift_layout click checks it before opening the gift list.
     */
    List<Gift> receivedGiftList;

    public CounselorBaseInfoFragment() {

    }

    /**
     * The Counselor is stored under the key "counselor", which onActivityCreated reads back. This
     * requires Counselor to be Serializable.
     */
    public static CounselorBaseInfoFragment newInstanc(Counselor counselor) {
        CounselorBaseInfoFragment baseInfoFragment = new CounselorBaseInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("counselor", counselor);
        baseInfoFragment.setArguments(bundle);
        return baseInfoFragment;
    }


    @Override
    protected void initActionBar(BaseActivity activity) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root view gets no layout params from a container.
        View view = inflater.inflate(R.layout.counselorbaseinfo_layout, null);
        // Assigns every @InjectView field through CounselorBaseInfoFragment$$ViewInjector.inject.
        // Any later code that touches these fields relies on this having run.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() is non-null only when the fragment was built by newInstanc or had
        // arguments set by other means.
        counselor = (Counselor) getArguments().getSerializable("counselor");
        // With no counselor, the view stays in its inflated state and no request is sent.
        if (counselor != null) {
            initView();
            checkFollow();
            // Gift data is keyed by the counselor's userid.
            loadData(counselor.getUserid());
            // Requests only the first comment page; the fragment shows a single comment from it.
            loadDatas(1);
        }
    }

    private void initView() {
        counselor_addes.setText(counselor.getCity());
        // Any value other than "1" counts as not followed. A null value would throw here, before
        // any listener is set.
        isFollow = counselor.getIsFollowed().equals("1");
        counselor_detail_chat.setOnClickListener(this);

        checkFollow();
        counselor_detail_follow.setOnClickListener(this);

        counselor_hounr_image.setOnClickListener(this);
        counselor_hounr_layout.setOnClickListener(this);

        // With a fee of 200 this shows "200/小时".
        counselor_face_price.setText(STextUtils.getStrWithNoEmpty(counselor.getFee()) + "/小时");
        counselor_hounr_result.setText(STextUtils.getStrWithNoEmpty(counselor.getHonor()));

        counselor_goodat.setText(STextUtils.getStrWithNoEmpty(counselor.getCatgs()));
        counselor_personvita.setText(STextUtils.getStrWithNoEmpty(counselor.getResume()));
        // clinicName is used only to decide visibility. The layout is hidden when the name is
        // empty after getStrWithNoEmpty.
        String clinicName = STextUtils.getStrWithNoEmpty(counselor.getClinicName());
        counselor_clinicname.setText(STextUtils.getStrWithNoEmpty(counselor.getClinicName()));
        if (StringUtils.isEmpty(clinicName)) {
            counselor_clinicname_layout.setVisibility(View.GONE);
        } else {
            counselor_clinicname_layout.setVisibility(View.VISIBLE);
        }
        // An empty count shows "(0)". A count of 12 shows "(12)".
        if (StringUtils.isEmpty(counselor.getCmtCnt())) {
            comment_count.setText("(0)");
        } else {
            comment_count.setText("(" + counselor.getCmtCnt() + ")");
        }

        // popLables reorders this list in place before it is drawn.
        List<Catgs> lists = counselor.getCatgsRating();
        popLables(lists);
    }

    /**
     * Fills the single comment preview and reveals the more link and the comment block. The
     * comment callback sets the same visibility again after calling this.
     */
    void initCommtentView(CounselorComment item) {
        more_text.setOnClickListener(this);
        more_text.setVisibility(View.VISIBLE);
        comment_list_layout.setVisibility(View.VISIBLE);
        nickname.setText(STextUtils.getStrWithNoEmpty(item.getName()));

        // createdDate is treated as seconds since the epoch, so it is multiplied by 1000 to get
        // the milliseconds TimeUtils formats. The Long is produced by way of its string form.
        time.setText(TimeUtils.getStrTimewithFormat(Long.valueOf(String.valueOf(STextUtils.getNumWithNoEmpty(item.getCreatedDate()))) * 1000, "yyyy-MM-dd"));

        content.setText(STextUtils.getStrWithNoEmpty(item.getContent()));
        label.setText(STextUtils.getStrWithNoEmpty(item.getConsultantTags()));
        star_bar.setClickable(false);
        // The rating string must parse as an integer, or Integer.valueOf throws
        // NumberFormatException.
        star_bar.setProgress(Integer.valueOf(item.getRating()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the honor layout and its image open the same screen with the same CounselorId
            // extra.
            case R.id.counselor_hounr_layout:
                Bundle imagebundle1 = new Bundle();
                imagebundle1.putString("CounselorId", counselor.getUserid());
                IntentHelper.getInstance(context).gotoActivity(HounrImageActivity.class, imagebundle1);
                break;
            case R.id.counselor_hounr_image:
                Bundle imagebundle = new Bundle();
                imagebundle.putString("CounselorId", counselor.getUserid());
                IntentHelper.getInstance(context).gotoActivity(HounrImageActivity.class, imagebundle);
                break;
            // Opens the comment list for this counselor with no category chosen, unlike the label
            // clicks in addText2, which also pass a "catg".
            case R.id.more_text:
                Bundle bundle1 = new Bundle();
                bundle1.putString("consultantId", counselor.getUserid());
                bundle1.putSerializable("Counselor", counselor);
                IntentHelper.getInstance(context).gotoActivity(TagCommentActivity.class, bundle1);
                break;
            case R.id.counselor_detail_chat:
                // Chatting and following both require a logged-in account. Without one, the code
                // shows a toast, opens login and leaves the handler.
                if (!QJAccountUtil.checkAuth()) {
                    ToastUtil.showToast(context, "请先登录");
                    IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
                    return;
                }
                Bundle bundle = new Bundle();
                // The receiver id is sent as an int, so the counselor's userid must be a numeric
                // string.
                bundle.putInt("CHAT_RECEIVER_ID", Integer.valueOf(counselor.getUserid()));
                bundle.putString("isConsultant", "1");
                bundle.putString("REC_AVATAR", counselor.getAvatar());
                bundle.putString("CU_NICKNAME", counselor.getNickname());

                IntentHelper.getInstance(context).gotoActivity(IndividualChatActivity.class, bundle);
                break;
            case R.id.counselor_detail_follow:
                if (!QJAccountUtil.checkAuth()) {
                    ToastUtil.showToast(context, "请先登录");
                    IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
                    return;
                }
                // Sends "0" to unfollow when currently followed, and "1" to follow otherwise.
                if (isFollow) {
                    CommonUtils.followCounselor(context, QJAccountUtil.getAccount().getUserid(), counselor.getUserid(), "0", new CommonUtils.LoadListerner() {
                        @Override
                        public void loadSuccess() {
                            ToastUtil.showToast(context, "取消关注成功");
                            // Toggling, rather than setting a fixed value, keeps the flag
                            // consistent only if one request finishes before the next tap. Both
                            // callbacks flip the same field.
                            isFollow = !isFollow;
                            checkFollow();
                        }
                    });
                } else {
                    CommonUtils.followCounselor(context, QJAccountUtil.getAccount().getUserid(), counselor.getUserid(), "1", new CommonUtils.LoadListerner() {
                        @Override
                        public void loadSuccess() {
                            ToastUtil.showToast(context, "关注成功");
                            isFollow = !isFollow;
                            checkFollow();
                        }
                    });
                }
                break;
        }

    }

    /**
     * Row params: full width, with a 10-pixel margin on every side of each label row.
     */
    private LinearLayout.LayoutParams getLableLLParms() {
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lineParams.setMargins(10, 10, 10, 10);
        return lineParams;
    }

    /**
     * Label params: sized to the text, with a 10-pixel horizontal gap between labels.
     */
    private LinearLayout.LayoutParams getLableTextParms() {
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lineParams.setMargins(10, 0, 10, 0);
        return lineParams;
    }

    /**
     * Returns without touching counselor_vote_container when the list is null or empty, so any
     * labels drawn earlier stay as they are.
     */
    private void popLables(List<Catgs> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // A bubble sort by rating, highest first. Ratings [3,5,1]: the first pass swaps 3 and 5,
        // giving [5,3,1], and the second pass changes nothing. Only a strictly higher rating moves
        // forward, so equal ratings keep their order.
        for (int i = 0; i < list.size() - 1; i++)
            //外循环是循环的次数
            for (int j = 1; j < list.size() - i; j++) {
                //内循环是 外循环一次比较的次数

                Integer prevRating = StringUtils.convertToInt(list.get(j - 1).getRating());
                Integer currRating = StringUtils.convertToInt(list.get(j).getRating());
                // StringUtils.convertToInt turns each rating string into an Integer before the
                // subtraction.
                if (prevRating - currRating < 0) {
                    Catgs temp = list.get(j - 1);
                    list.set(j - 1, list.get(j));
                    list.set(j, temp);
                }
            }
        addText2(list);
    }

    /**
     * Lays the sorted labels into horizontal rows, wrapping when the next label would not fit. It
     * stops after two rows, so any labels beyond those are not shown.
     */
    void addText2(List<Catgs> list) {
        // Clears earlier rows so repeated calls do not stack labels.
        counselor_vote_container.removeAllViews();
        int rows = 0;
        // UNSPECIFIED specs let each view report its natural width, which the wrap test uses
        // before anything is laid out on screen.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // The current row. It is added to the container only when a label overflows it or when the
        // last label has been placed.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(getLableLLParms());
        // WINDOW_W must have been set before this runs. If it is zero, the fit test below always
        // fails and each label starts a new row.
        int windowWidth = Constants.APPWindow.WINDOW_W;
        for (int x = 0; x < list.size(); x++) {
            TextView textView = new TextView(context);
            String lable = STextUtils.getStrWithNoEmpty(list.get(x).getLabel());
            String rating = STextUtils.getStrWithNoEmpty(list.get(x).getRating());
            textView.setText(String.format("%s(%s)", lable, rating));
            // The tag carries the label's Catgs to the click listener below.
            textView.setTag(list.get(x));

            textView.setTextSize(12);
            textView.setBackgroundResource(R.drawable.xlj_label_bg);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(getLableTextParms());
            textView.setTextColor(getResources().getColor(R.color.black77777));
            textView.setPadding(20, 10, 20, 10);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the tagged category, which may be null, so the comment screen can
                    // open already filtered to it.
                    Catgs catgs = v.getTag() == null ? null : (Catgs) v.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putString("consultantId", counselor.getUserid());
                    bundle.putSerializable("Counselor", counselor);
                    bundle.putSerializable("catg", catgs);
                    IntentHelper.getInstance(context).gotoActivity(TagCommentActivity.class, bundle);
                }
            });
            // Re-measuring the row each time gives the width of the labels already in it.
            textView.measure(w, h);
            linearLayout.measure(w, h);
            int layoutWidth = linearLayout.getMeasuredWidth();
            int tvWidth = textView.getMeasuredWidth();
            //放不下当前标签时换到新的一行
            if (layoutWidth + tvWidth < windowWidth - 120) {
                linearLayout.addView(textView);
            } else {
                Log.e("layout", "new LinearLayout(context)");
                // The full row is committed, and the overflowing label opens a fresh row.
                counselor_vote_container.addView(linearLayout);
                linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(getLableLLParms());
                linearLayout.addView(textView);
                rows += 1;
            }
            // After the last label, the unfinished row is added if fewer than two rows are
            // committed. Trace: one wrap gives rows 1, and the last row brings it to 2.
            if (x == list.size() - 1 && rows < 2) {//如果是最后一行，就直接添加layout
                counselor_vote_container.addView(linearLayout);
                rows += 1;
            }
            // If the second row is committed by a wrap, the fresh row holding the overflowing
            // label is dropped and the loop ends.
            if (rows == 2) {//目前只显示两行标签
                break;
            }
        }
    }


    /**
     * 检查关注的状态,并修改按钮
     */
    private void checkFollow() {
        // Called from initView and after each confirmed follow change, so the button always
        // matches isFollow at those points.
        if (isFollow) {
            user_detail_follow_text.setText("取消关注");
            user_detail_follow_icon.setBackgroundResource(R.drawable.xlj_follow_checked);
        } else {
            user_detail_follow_text.setText("关注");
            user_detail_follow_icon.setBackgroundResource(R.drawable.xlj_follow_unchecked);
        }
    }

    /**
     * Fills the gift section from the cached list when one exists. Otherwise it fetches all gifts
     * the user received and merges them by gift id first.
     */
    private void loadData(String userid) {
        if (receivedGiftList != null) {
            initView(receivedGiftList);
        } else {
            String url = SystemConfig.BASEURL + "/shop/allUserGifts";
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("userid", userid);
            Net.with(context).fetch(url, params, new TypeToken<QjResult<List<Gift>>>() {
            }, new QJNetUICallback<QjResult<List<Gift>>>(context) {

                @Override
                public void onSuccess(QjResult<List<Gift>> result, String url) {
                    super.onSuccess(result, url);
                    //按礼物id合并数量
                    Map<String, Gift> map = new HashMap<String, Gift>();
                    // A null result list leaves receivedGiftList null and the gift slots unfilled,
                    // so a later call will fetch again.
                    List<Gift> giftlist = result.getResults();
                    if (giftlist != null) {
                        for (int i = 0; i < giftlist.size(); i++) {
                            Gift gift = giftlist.get(i);
                            // Duplicate ids are folded into the first Gift seen for that id.
                            // Entries for id 7 with nums "2" and "3" become one entry with num
                            // "5".
                            if (map.containsKey(gift.getId())) {
                                Gift merged = map.get(gift.getId());
                                String num = merged.getNum();
                                // Both counts pass through convertToInt before adding, and the sum
                                // is stored back as a string.
                                String newNum = (StringUtils.convertToInt(num) + StringUtils.convertToInt(gift.getNum()))+"";
                                merged.setNum(newNum);
                                map.put(gift.getId(), merged);
                            } else {
                                map.put(gift.getId(), gift);
                            }
                        }
                        // The list is built from HashMap values, so the gift order follows the
                        // map's iteration order, not the server's order.
                        receivedGiftList = new ArrayList<Gift>();
                        for (Gift receivedGift :map.values()){
                            receivedGiftList.add(receivedGift);
                        }
                        // Caches the merged list before showing it. Later loadData calls then skip
                        // the network.
                        initView(receivedGiftList);
                    }
                }

                @Override
                public void onCompleted(Exception e, QjResult<List<Gift>> result) {
                    super.onCompleted(e, result);
                }

                @Override
                public void onError(Exception e, QjResult<List<Gift>> result) {
                    super.onError(e, result);
                }
            });
        }
    }

    /**
     * The parameter hides the field of the same name, so replacing a null argument with an empty
     * list does not change the cached field.
     */
    void initView(List<Gift> receivedGiftList) {
        gift_layout.setOnClickListener(onClickListener);
        give_gift.setOnClickListener(onClickListener);

        // A null list is treated as empty, which fills no slot but still wires the clicks and the
        // count.
        if (receivedGiftList == null) {
            receivedGiftList = new ArrayList<Gift>();
        }

        // The count comes from the counselor's own gift number, not from the size of the merged
        // list.
        gift_count.setText("( " + counselor.getGiftNum() + " )     ");
        // Slots fill by list size: one gift fills slot 1, two gifts fill slots 1 and 2, three or
        // more fill slots 1 to 3. Any further gifts are not shown.
        if (receivedGiftList.size() == 1) {
            Net.displayImage((receivedGiftList.get(0).getImage() + SystemConfig.Width120), image1, R.drawable.default_gift);
            gift_name1.setText(receivedGiftList.get(0).getName() + " x" + receivedGiftList.get(0).getNum());
        } else if (receivedGiftList.size() == 2) {
            Net.displayImage(receivedGiftList.get(0).getImage() + SystemConfig.Width120, image1, R.drawable.default_gift);
            Net.displayImage(receivedGiftList.get(1).getImage() + SystemConfig.Width120, image2, R.drawable.default_gift);

            gift_name1.setText(receivedGiftList.get(0).getName() + " x" + receivedGiftList.get(0).getNum());
            gift_name2.setText(receivedGiftList.get(1).getName() + " x" + receivedGiftList.get(1).getNum());
        } else if (receivedGiftList.size() > 2) {
            Net.displayImage(receivedGiftList.get(0).getImage() + SystemConfig.Width120, image1, R.drawable.default_gift);
            Net.displayImage(receivedGiftList.get(1).getImage() + SystemConfig.Width120, image2, R.drawable.default_gift);
            Net.displayImage(receivedGiftList.get(2).getImage() + SystemConfig.Width120, image3, R.drawable.default_gift);
            gift_name1.setText(receivedGiftList.get(0).getName() + " x" + receivedGiftList.get(0).getNum());
            gift_name2.setText(receivedGiftList.get(1).getName() + " x" + receivedGiftList.get(1).getNum());
            gift_name3.setText(receivedGiftList.get(2).getName() + " x" + receivedGiftList.get(2).getNum());
        }
    }

    /**
     * Handles only the gift container and the give-gift button, which initView(List) wires to it.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.gift_layout:
                    // Opens the received-gift list only after a gift request has succeeded.
                    if(receivedGiftList!=null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userid", counselor.getUserid()+"");
                        bundle.putString("Nickname", counselor.getNickname()+"");
                        IntentHelper.getInstance(context).gotoActivity(UserGiftActivity.class, bundle);
                    }
                    break;
                // Sending a gift requires login, like chat and follow. The store is told the
                // recipient through "recId".
                case R.id.give_gift:
                    if (!QJAccountUtil.checkAuth()) {
                        ToastUtil.showToast(context, "请先登录");
                        IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("recId", counselor.getUserid() + "");
                    IntentHelper.getInstance(context).gotoActivity(StoreGiftActivity.class, bundle);
                    break;
            }

        }
    };

    /**
     * Sends the viewer's userid with the counselor as the object, using type "consultant", and
     * asks for the given page.
     */
    private void loadDatas(int currentPage) {

        HashMap<String, Object> maps = new HashMap<String, Object>();
        // QJAccountUtil.getAccount() is dereferenced with no login check here, so a request for an
        // anonymous viewer depends on what getAccount returns then.
        maps.put("userid", QJAccountUtil.getAccount().getUserid());
        maps.put("objectId", counselor.getUserid());
        maps.put("objectType", "consultant");
        maps.put("page", currentPage);

        // The callback fills the preview from the first comment only.
        Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/loadcomments", maps, new TypeToken<QjResult<List<CounselorComment>>>() {
        }, new QJNetUICallback<QjResult<List<CounselorComment>>>(context) {

            @Override
            public void onSuccess(QjResult<List<CounselorComment>> result) {

                List<CounselorComment> results = result.getResults();
                // A null or empty result leaves null_text visible and the comment block as
                // inflated.
                if (results != null) {
                    if (!results.isEmpty()) {
                        initCommtentView(results.get(0));
                        comment_list_layout.setVisibility(View.VISIBLE);
                        more_text.setVisibility(View.VISIBLE);
                        null_text.setVisibility(View.GONE);
                    }
                }
            }

            // Errors get only the base callback's handling, so the comment area keeps its initial
            // state.
            @Override
            public void onError(Exception e, QjResult<List<CounselorComment>> result) {
                super.onError(e, result);

            }
        });

    }
}
