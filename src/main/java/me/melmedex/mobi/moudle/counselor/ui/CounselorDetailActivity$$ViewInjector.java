/*
 * Binds every view the counselor detail screen uses to its field on a CounselorDetailActivity, and
 * clears those fields again. inject resolves each id through the ButterKnife finder against the
 * given source, casts the found view to the field's declared type and stores it on the target.
 * reset walks the same fields in the same order and sets each back to null, so the two methods
 * must stay in step whenever a bound view is added or removed. inject only works once the layout
 * containing these ids is in place, which is why the activity calls it right after setContentView.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.makeramen.RoundedImageView;
import com.whinc.widget.ratingbar.RatingBar;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.CatgView;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

/**
 * Holds no state; both methods are static and act only on the target they are handed.
 */
public class CounselorDetailActivity$$ViewInjector
{
  /**
   * The finder decides how ids are looked up in source; for the activity, ButterKnife.inject(this)
   * passes the activity itself, so lookups search its content view.
   */
  public static void inject(ButterKnife.Finder finder, CounselorDetailActivity target, Object source)
  {
    // One local is reused for every lookup and reassigned before each cast, so the order of the
    // pairs below does not matter.
    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is absent, so
    // one missing id in the layout stops injection before later fields are set.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    // The cast is unchecked beyond Java's own check: a view of another class under this id throws
    // ClassCastException here.
    target.refreshLayout = ((RentaTraRefreshLayout)view);
    
    view = finder.findRequiredView(source, R.id.content_head_view, "field 'contentHeadView'");
    target.contentHeadView = ((ViewGroup)view);
    
    view = finder.findRequiredView(source, R.id.action_back_btn, "field 'actionBackBtn'");
    target.actionBackBtn = ((ImageView)view);
    
    view = finder.findRequiredView(source, R.id.action_title_txt, "field 'actionTitleTxt'");
    target.actionTitleTxt = ((TextView)view);
    
    view = finder.findRequiredView(source, R.id.action_share_btn_txt, "field 'actionShareBtnTxt'");
    target.actionShareBtnTxt = ((TextView)view);

    view = finder.findRequiredView(source, R.id.content_scroll_view, "field 'contentScrollView'");
    target.contentScrollView = ((ObservableScrollView)view);
    
    // The avatar is a Fresco SimpleDraweeView, so the activity loads it by URI instead of by
    // bitmap.
    view = finder.findRequiredView(source, R.id.counselor_avatar, "field 'counselorAvatar'");
    target.counselorAvatar = ((SimpleDraweeView)view);
    
    view = finder.findRequiredView(source, R.id.counselor_name_txt, "field 'counselorNameTxt'");
    target.counselorNameTxt = ((TextView)view);
    
    view = finder.findRequiredView(source, R.id.counselor_address_txt, "field 'counselorAddressTxt'");
    target.counselorAddressTxt = ((TextView)view);
    
    view = finder.findRequiredView(source, R.id.like_cnt_txt, "field 'likeCntTxt'");
    target.likeCntTxt = ((TextView)view);
    
    view = finder.findRequiredView(source, R.id.counselor_tag_1, "field 'counselorTag1'");
    target.counselorTag1 = ((TextView)view);
            
    view = finder.findRequiredView(source, R.id.counselor_tag_2, "field 'counselorTag2'");
    target.counselorTag2 = ((TextView)view);
    
    view = finder.findRequiredView(source, R.id.counselor_tag_3, "field 'counselorTag3'");
    target.counselorTag3 = ((TextView)view);
    
    view = finder.findRequiredView(source, R.id.counselor_slogan_txt, "field 'counselorSloganTxt'");
    target.counselorSloganTxt = ((TextView)view);
    
    view = finder.findRequiredView(source, R.id.counselor_studio_txt, "field 'counselorStudioTxt'");
    target.counselorStudioTxt = ((TextView)view);
            
    view = finder.findRequiredView(source, R.id.counselor_qualification_txt, "field 'counselorQualificationTxt'");
    target.counselorQualificationTxt = ((TextView)view);
    
    view = finder.findRequiredView(source, R.id.counselor_resume_txt, "field 'counselorResumeTxt'");
    target.counselorResumeTxt = ((TextView)view);
    
    view = finder.findRequiredView(source, R.id.more_resume_btn, "field 'moreResumeBtn'");
    target.moreResumeBtn = ((Button)view);
    
    view = finder.findRequiredView(source, R.id.radio_layout, "field 'radioLayout'");
    target.radioLayout = ((ViewGroup)view);
    
    view = finder.findRequiredView(source, R.id.counselor_radio_img, "field 'counselorRadioImg'");
    target.counselorRadioImg = ((RoundedImageView)view);
    
    view = finder.findRequiredView(source, R.id.counselor_radio_play_btn, "field 'counselorRadioPlayBtn'");
    target.counselorRadioPlayBtn = ((ImageButton)view);
    
    view = finder.findRequiredView(source, R.id.counselor_radio_title_txt, "field 'counselorRadioTitleTxt'");
    target.counselorRadioTitleTxt = ((TextView)view);
    
    view = finder.findRequiredView(source, R.id.counselor_radio_descr_txt, "field 'counselorRadioDescrTxt'");
    target.counselorRadioDescrTxt = ((TextView)view);
    
    view = finder.findRequiredView(source, R.id.counselor_more_radio_btn, "field 'counselorMoreRadioBtn'");
    target.counselorMoreRadioBtn = ((Button)view);
    
    view = finder.findRequiredView(source, R.id.no_comment_txt, "field 'noCommentTxt'");
    target.noCommentTxt = ((TextView)view);
    
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'commentLayout'");
    target.commentLayout = ((ViewGroup)view);
    
    view = finder.findRequiredView(source, R.id.user_comment_txt, "field 'userCommentTxt'");
    target.userCommentTxt = ((TextView)view);
    
    view = finder.findRequiredView(source, R.id.comments_tag_layout, "field 'commentsTagLayout'");
    // CatgView is the app's own tag widget; the activity fills it with comment categories and
    // listens for tag clicks.
    target.commentsTagLayout = ((CatgView)view);
    
    view = finder.findRequiredView(source, R.id.top_comment_tag_txt, "field 'topCommentTagTxt'");
    target.topCommentTagTxt = ((TextView)view);
    
    // This is the whinc RatingBar, not android.widget.RatingBar; the import above selects it, and
    // the activity drives it with setCount.
    view = finder.findRequiredView(source, R.id.top_comment_rating_bar, "field 'topCommentRatingBar'");
    target.topCommentRatingBar = ((RatingBar)view);
    
    view = finder.findRequiredView(source, R.id.top_comment_content_txt, "field 'topCommentContentTxt'");
    target.topCommentContentTxt = ((TextView)view);
    
    view = finder.findRequiredView(source, R.id.top_comment_date_txt, "field 'topCommentDateTxt'");
    target.topCommentDateTxt = ((TextView)view);
    
    view = finder.findRequiredView(source, R.id.top_comment_name_txt, "field 'topCommentNameTxt'");
    target.topCommentNameTxt = ((TextView)view);
    
    view = finder.findRequiredView(source, R.id.more_comments_btn_txt, "field 'moreCommentsBtnTxt'");
    target.moreCommentsBtnTxt = ((TextView)view);
    
    view = finder.findRequiredView(source, R.id.gift_count_txt, "field 'giftCountTxt'");
    target.giftCountTxt = ((TextView)view);
    
    view = finder.findRequiredView(source, R.id.gift_list_layout, "field 'giftListLayout'");
    target.giftListLayout = ((ViewGroup)view);
    
    view = finder.findRequiredView(source, R.id.gift_btn_txt, "field 'giftBtnTxt'");
    target.giftBtnTxt = ((TextView)view);
    
    view = finder.findRequiredView(source, R.id.gift_layout, "field 'giftLayout'");
    // giftLayout is the row the activity clears and refills with generated gift cells, while
    // giftListLayout is only a click target.
    target.giftLayout = ((ViewGroup)view);
    
    view = finder.findRequiredView(source, R.id.action_chat_layout, "field 'actionChatLayout'");
    target.actionChatLayout = ((ViewGroup)view);
    
    view = finder.findRequiredView(source, R.id.action_webcall_layout, "field 'actionWebcallLayout'");
    target.actionWebcallLayout = ((ViewGroup)view);
    
    view = finder.findRequiredView(source, R.id.action_reserve_layout, "field 'actionReserveLayout'");
    target.actionReserveLayout = ((ViewGroup)view);
    
    view = finder.findRequiredView(source, R.id.follow_btn, "field 'followBtn'");
    // followBtn is the last binding; its icon is swapped between followed and not-followed
    // drawables by the activity.
    target.followBtn = ((ImageButton)view);
  }

  /**
   * Drops the activity's references to its views; it touches the same fields inject sets and
   * nothing else.
   */
  public static void reset(CounselorDetailActivity target)
  {
    // Fields are nulled one by one in inject's order, which makes it easy to check the two lists
    // against each other.
    target.refreshLayout = null;
    target.contentHeadView = null;
    target.actionBackBtn = null;
    target.actionTitleTxt = null;
    target.actionShareBtnTxt = null;
    target.contentScrollView = null;
    target.counselorAvatar = null;
    target.counselorNameTxt = null;
    target.counselorAddressTxt = null;
    target.likeCntTxt = null;
    target.counselorTag1 = null;
    target.counselorTag2 = null;
    target.counselorTag3 = null;
    target.counselorSloganTxt = null;
    target.counselorStudioTxt = null;
    target.counselorQualificationTxt = null;
    target.counselorResumeTxt = null;
    target.moreResumeBtn = null;
    target.radioLayout = null;
    target.counselorRadioImg = null;
    target.counselorRadioPlayBtn = null;
    target.counselorRadioTitleTxt = null;
    target.counselorRadioDescrTxt = null;
    target.counselorMoreRadioBtn = null;
    target.noCommentTxt = null;
    target.commentLayout = null;
    target.userCommentTxt = null;
    target.commentsTagLayout = null;
    target.topCommentTagTxt = null;
    target.topCommentRatingBar = null;
    target.topCommentContentTxt = null;
    target.topCommentDateTxt = null;
    target.topCommentNameTxt = null;
    target.moreCommentsBtnTxt = null;
    target.giftCountTxt = null;
    target.giftListLayout = null;
    target.giftBtnTxt = null;
    target.giftLayout = null;
    target.actionChatLayout = null;
    target.actionWebcallLayout = null;
    target.actionReserveLayout = null;
    target.followBtn = null;
  }
}
