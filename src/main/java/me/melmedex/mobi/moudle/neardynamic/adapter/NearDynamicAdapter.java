/*
 * Fills a list of nearby posts, one row per NearDynamic item, and connects each row's taps to
 * detail, profile and like actions. getView inflates neardynamic_listitem only for rows that have
 * no recycled view, keeps a NearDynamicViewHolder in the view's tag, and passes the item to
 * populateView. The holder is an inner class, so a successful like can update the item and call
 * the adapter's notifyDataSetChanged. That call makes populateView run again and redraw the row
 * from the changed item. Taps open other screens through IntentHelper, with the ids they need
 * placed in a Bundle.
 */
package me.melmedex.mobi.moudle.neardynamic.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.activities.ui.NearActivitiesDynaMicDetailActivitiy;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.moudle.neardynamic.bean.NearDynamic;
import me.melmedex.mobi.moudle.neardynamic.bean.NearDynamicComment;
import me.melmedex.mobi.moudle.neardynamic.bean.NearDynamicLike;
import me.melmedex.mobi.moudle.neardynamic.ui.DynamicDetailByMeActivity;
import me.melmedex.mobi.moudle.usercenter.ui.MyConsultantDetailActivity;
import me.melmedex.mobi.moudle.usercenter.ui.MyUserDeatilActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.smiley.SquareRoundImageView;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.DateUtil;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.widget.BaseViewHolder;

/**
 * Items come from ArrayAdapter's own list, so getItem(position) in getView reads whatever was
 * added to this adapter.
 */
public class NearDynamicAdapter extends ArrayAdapter<NearDynamic>{
	LayoutInflater inflater;
	Context context;
	String photo;
	
	/**
	 * The inflater is created once from the context here and reused for every row that getView
	 * inflates.
	 */
	public NearDynamicAdapter(Context context){
		 super(context, android.R.layout.simple_list_item_1);
		 this.context = context;
		 inflater = LayoutInflater.from(context);
	  }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		NearDynamicViewHolder holder;
		if (convertView == null) {
			// The row is inflated with no parent, so it is built without layout params from the
			// list at this point.
			convertView = inflater.inflate(R.layout.neardynamic_listitem, null);
			holder = new NearDynamicViewHolder(convertView, context);
			// Storing the holder in the tag lets a recycled convertView skip both inflation and
			// the ButterKnife lookups.
			convertView.setTag(holder);
		} else {
			holder = (NearDynamicViewHolder) convertView.getTag();
		}
		// A recycled row still shows the previous item, so populateView must set or hide every
		// widget it touches, and replace the listeners, for each new item.
		holder.populateView(position, getItem(position));
		return convertView;
	}

	class NearDynamicViewHolder extends BaseViewHolder<NearDynamic> {
		@InjectView(R.id.neardynamic_praise_checkbox)
	    TextView neardynamic_praise_checkbox;
		@InjectView(R.id.neardynamic_comments)
	    TextView neardynamic_comments;
		@InjectView(R.id.neardynamic_avatar)
	    RoundedImageView neardynamic_avatar;
		@InjectView(R.id.neardynamic_nickname)
	    TextView neardynamic_nickname;
		@InjectView(R.id.neardynamic_sexandage)
	    TextView neardynamic_sexandage;
		@InjectView(R.id.neardynamic_date)
	    TextView neardynamic_date;
		@InjectView(R.id.neardynamic_content)
	    TextView neardynamic_content;
		@InjectView(R.id.neardynamic_image)
	    SquareRoundImageView neardynamic_image;
		@InjectView(R.id.neardynamic_type)
	    TextView neardynamic_type;
		@InjectView(R.id.neardynamic_address)
	    TextView neardynamic_address;
		@InjectView(R.id.neardynamic_photosize)
	    TextView neardynamic_photosize;
	   @InjectView(R.id.neardynamic_praise)
	   TextView neardynamic_praise;
	   @InjectView(R.id.neardynamic_reply)
	   LinearLayout neardynamic_reply;
	   @InjectView(R.id.dynamic_item)
	   LinearLayout dynamic_item;
	   @InjectView(R.id.praise_line)
	   View praise_line;
	   /**
	    * Kept for loading drawables, showing toasts, creating comment TextViews and starting
	    * activities from the click handlers.
	    */
	   Context context;
	   public NearDynamicViewHolder(View view,Context context) {
		   super(view);
		   // Fills the @InjectView fields from the row view. It must run before populateView,
		   // which uses those fields without checking for null.
		   ButterKnife.inject(this, view);
		   this.context=context;
	   }

		/**
		 * Sets role, type, comment count, location and like state from strings compared with
		 * equals, so a null value in any of these getters throws here.
		 */
		@SuppressWarnings("deprecation")
		@Override
		public void populateView(int position,final NearDynamic item) {
			Net.displayImage(item.getAvatar(), neardynamic_avatar,R.drawable.default_avatar);
			neardynamic_nickname.setText(item.getNickname());
			// Role "0" gets the qj_woman badge background and role "1" the qj_man one. Any other
			// role leaves the background unchanged.
			if(item.getRole().equals("0")){
				neardynamic_sexandage.setBackgroundResource(R.drawable.qj_woman);
			}else if(item.getRole().equals("1")){
				neardynamic_sexandage.setBackgroundResource(R.drawable.qj_man);
			}
			neardynamic_sexandage.setText(item.getAge());
			neardynamic_date.setText(DateUtil.getTimeStr(item.getCreatedDateTime()));
			neardynamic_content.setText(item.getContent());
		  
			// Only posts of type "act_event" show the label; all other types hide it. The same
			// type string chooses the detail screen and the like category further down.
			if(item.getType().equals("act_event")){
				neardynamic_type.setVisibility(View.VISIBLE);
				neardynamic_type.setText("活动");
			}else{
				neardynamic_type.setVisibility(View.GONE);
			}
			if(item.getCommentCnt().equals("0")){
				neardynamic_comments.setText("0");
			}else{
				neardynamic_comments.setText(item.getCommentCnt());
			}
			// The image, comment count and row body all open the same detail screen. An
			// "act_event" post goes to NearActivitiesDynaMicDetailActivitiy with "activityid", any
			// other type goes to DynamicDetailByMeActivity with "eventid". In both cases the id
			// must parse as an int, or Integer.parseInt throws NumberFormatException when the view
			// is tapped.
			neardynamic_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					 if(item.getType().equals("act_event")){
					  Bundle params = new Bundle();
					  params.putInt("activityid", Integer.parseInt(item.getId()));
					  IntentHelper.getInstance(context).gotoActivity(NearActivitiesDynaMicDetailActivitiy.class, params);
				      }else{
				      Bundle params = new Bundle();
					  params.putInt("eventid", Integer.parseInt(item.getId()));
					  IntentHelper.getInstance(context).gotoActivity(DynamicDetailByMeActivity.class, params);
				      }
				}
			});
			neardynamic_comments.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 if(item.getType().equals("act_event")){
						  Bundle params = new Bundle();
						  params.putInt("activityid", Integer.parseInt(item.getId()));
						  IntentHelper.getInstance(context).gotoActivity(NearActivitiesDynaMicDetailActivitiy.class, params);
					      }else{
					      Bundle params = new Bundle();
						  params.putInt("eventid", Integer.parseInt(item.getId()));
						  IntentHelper.getInstance(context).gotoActivity(DynamicDetailByMeActivity.class, params);
					      }
				}
			});
			dynamic_item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 if(item.getType().equals("act_event")){
						  Bundle params = new Bundle();
						  params.putInt("activityid", Integer.parseInt(item.getId()));
						  IntentHelper.getInstance(context).gotoActivity(NearActivitiesDynaMicDetailActivitiy.class, params);
					      }else{
					      Bundle params = new Bundle();
						  params.putInt("eventid", Integer.parseInt(item.getId()));
						  IntentHelper.getInstance(context).gotoActivity(DynamicDetailByMeActivity.class, params);
					      }
				}
			});
			// A non-null photo list must hold at least one URL, because get(0) is read without a
			// size check. Only the first photo is displayed, and the label shows the total, so
			// three URLs give "3张".
			if(item.getPhotos()!=null){
				List<String> photos=item.getPhotos();
				photo=photos.get(0);
				neardynamic_image.setVisibility(View.VISIBLE);
				neardynamic_photosize.setVisibility(View.VISIBLE);
				Net.displayImage(photos.get(0), neardynamic_image,R.drawable.dynamic_loadingphotp);
				neardynamic_photosize.setText(photos.size()+"张");
			}else{
				neardynamic_image.setVisibility(View.GONE);
				neardynamic_photosize.setVisibility(View.GONE);
			}
			// An empty location string hides the address line, and any other value is shown as it
			// is.
			if(item.getLocation().equals("")){
				    neardynamic_address.setVisibility(View.GONE);
				}
				else{
					neardynamic_address.setVisibility(View.VISIBLE);
					neardynamic_address.setText(item.getLocation());
				}
			
			// Every value except "0" counts as already liked. In that case the row shows the
			// pressed icon, and a tap only shows a toast without sending anything.
			if(!item.getIsLiked().equals("0")){
				Drawable dr = context.getResources().getDrawable(R.drawable.activities_dynamic_praise_press);
				// setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds
				// are set to the drawable's minimum size first.
				dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
				neardynamic_praise_checkbox.setCompoundDrawables(dr, null, null, null);
				neardynamic_praise_checkbox.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ToastUtil.showToast(context,
								"您已赞过。");
					}
				});
			}else{
				Drawable dr = context.getResources().getDrawable(R.drawable.activities_dynamic_praise);
				dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
				neardynamic_praise_checkbox.setCompoundDrawables(dr, null, null, null);
				neardynamic_praise_checkbox.setOnClickListener(new View.OnClickListener() {
					  
					
					@Override
					public void onClick(View v) {
						// The view stops taking taps as soon as the request starts, so a second
						// tap cannot send another like while the first is still running.
						neardynamic_praise_checkbox.setClickable(false);
						if(item.getType().equals("act_event")){    
						// The like is sent in the "act_event" category for activity posts and in
						// "user_event" for all others. All the changes to the row and the item
						// happen only in loadSuccess.
						CommonUtils.likeOne(context, QJAccountUtil.getAccount().getUserid(), item.getId()+"", "act_event", new CommonUtils.LoadListerner() {
							@Override
							public void loadSuccess() {
								// The new count is the number currently shown plus one, after the
								// text passes through getNumWithNoEmpty. For example, "4" becomes
								// 5, and 5 is written back to the text and stored as likeCnt.
								int nums=Integer.valueOf(STextUtils.getNumWithNoEmpty(neardynamic_praise_checkbox.getText().toString()));
								Log.e("likenums",nums+"");
								neardynamic_praise_checkbox.setText((nums+1)+"");
								Drawable dr = context.getResources().getDrawable(R.drawable.activities_dynamic_praise_press);
								dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
								neardynamic_praise_checkbox.setCompoundDrawables(dr, null, null, null);
								// Setting isLiked to "1" makes the next populateView take the
								// already-liked branch above, so the row keeps the pressed icon
								// and the toast handler.
								item.setIsLiked("1");
								item.setLikeCnt((nums+1)+"");
								item.setIsLiked("1");
								item.setLikeCnt((nums+1)+"");
								//刷新赞的信息
								NearDynamicLike dm=new NearDynamicLike();
								dm.setNickname(QJAccountUtil.getAccount().getNickname());
								dm.setUserid(QJAccountUtil.getAccount().getUserid());
								// The current account is added as a liker, and a new list is
								// created when the item had none, so the rebind below counts this
								// user.
								if(item.getLikers()!=null){
									item.getLikers().add(dm);
								}else{
								List<NearDynamicLike> list=new ArrayList<NearDynamicLike>();
								list.add(dm);
								item.setLikers(list);
								}
								// Rebinding sets the count text from the liker list's size. This
								// replaces the value just written above, so the two match only if
								// the shown count matched the list.
								notifyDataSetChanged();
								// Rebinding calls setOnClickListener again, and on Android that
								// makes the view clickable once more. This line turns clicks off
								// again afterwards.
								neardynamic_praise_checkbox.setClickable(false);
							}
						});
					 }else{
							// Same success steps as the activity branch, only sending the
							// "user_event" category.
							CommonUtils.likeOne(context, QJAccountUtil.getAccount().getUserid(), item.getId()+"", "user_event", new CommonUtils.LoadListerner() {
								@Override
								public void loadSuccess() {
									int nums=Integer.valueOf(STextUtils.getNumWithNoEmpty(neardynamic_praise_checkbox.getText().toString()));
									Log.e("likenums",nums+"");
									neardynamic_praise_checkbox.setText((nums+1)+"");
									Drawable dr = context.getResources().getDrawable(R.drawable.activities_dynamic_praise_press);
									dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
									neardynamic_praise_checkbox.setCompoundDrawables(dr, null, null, null);
									item.setIsLiked("1");
									item.setLikeCnt((nums+1)+"");
									item.setIsLiked("1");
									item.setLikeCnt((nums+1)+"");
									//刷新赞的信息
									NearDynamicLike dm=new NearDynamicLike();
									dm.setNickname(QJAccountUtil.getAccount().getNickname());
									dm.setUserid(QJAccountUtil.getAccount().getUserid());
									if(item.getLikers()!=null){
										item.getLikers().add(dm);
									}else{
									List<NearDynamicLike> list=new ArrayList<NearDynamicLike>();
									list.add(dm);
									item.setLikers(list);
									}
									notifyDataSetChanged();
									neardynamic_praise_checkbox.setClickable(false);
								}
							});
						 }
					}
				});
			}
			
			//显示赞的信息
			List<NearDynamicLike> likes=item.getLikers();
		  // The like count shown is the size of the liker list, not likeCnt. With two likers the
		  // text is "2", and the names are drawn into neardynamic_praise, with its divider line
		  // shown.
		  if(likes==null||likes.size()==0){
			  	//显示文本
		  		neardynamic_praise_checkbox.setText("0");
		  		neardynamic_praise.setVisibility(View.GONE);
		  		praise_line.setVisibility(View.GONE);
			  
		  }else{
		  	  praise_line.setVisibility(View.VISIBLE);
		  		neardynamic_praise_checkbox.setText(likes.size()+"");
		  		neardynamic_praise.setVisibility(View.VISIBLE);
		  		CommonUtils.buildPhraiseContentByNear(neardynamic_praise, likes);
		  }
		  // Tapping your own nickname opens your consultant page if your account's isConsultant is
		  // "1", and otherwise your user page. Another user's nickname opens the counselor screen,
		  // with the id as a string, when their isConsultant is "1". Otherwise it opens
		  // UserDetailNewActivity with the id parsed as an int.
		  neardynamic_nickname.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) { 
					// The account and the item are compared by userid strings. The account's
					// userid must not be null here.
					if (QJAccountUtil.getAccount().getUserid().equals(item.getUserid())) {
						if("1".equals(QJAccountUtil.getAccount().getIsConsultant())) {
							IntentHelper.getInstance(context).gotoActivity(MyConsultantDetailActivity.class);
						} else {
							IntentHelper.getInstance(context).gotoActivity(MyUserDeatilActivity.class);
						}
					} else {
						Bundle bundle = new Bundle();
						if("1".equals(item.getIsConsultant())) {
							bundle.putString("counselorid", item.getUserid()+"");
							IntentHelper.getInstance(context).gotoActivity(CounselorDetailActivity.class, bundle);
						} else {
							bundle.putInt(UserDetailNewActivity.USER_ID, Integer.valueOf(item.getUserid()));
							// Unlike the avatar handler below, this call passes an extra true
							// argument to gotoActivity.
							IntentHelper.getInstance(context).gotoActivity(UserDetailNewActivity.class, bundle, true);
						}
					}
				}
			});
		  // The avatar handler has no consultant check: your own avatar always opens
		  // MyUserDeatilActivity, and anyone else's opens UserDetailNewActivity with their parsed
		  // id.
		  neardynamic_avatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) { 
					if (QJAccountUtil.getAccount().getUserid().equals(item.getUserid()))
						IntentHelper.getInstance(context).gotoActivity(MyUserDeatilActivity.class);
					else {
							Bundle bundle = new Bundle();
							bundle.putInt(UserDetailNewActivity.USER_ID, Integer.valueOf(item.getUserid()));
							IntentHelper.getInstance(context).gotoActivity(UserDetailNewActivity.class, bundle);
					}
				}
			});
		  // A recycled row still holds the comment TextViews from its last item, so they are
		  // cleared before new ones are added.
		  neardynamic_reply.removeAllViews();
		  if(item.getComments()!=null&&item.getComments().size()!=0){
			  List<NearDynamicComment> activitiesDynaMicComments=item.getComments();	
	      if(activitiesDynaMicComments!=null&&activitiesDynaMicComments.size()!=0){
	    	       if(activitiesDynaMicComments.size()>0){
	    	    	   neardynamic_reply.setVisibility(View.VISIBLE);
	    	    	   // Tapping the comment block opens the same detail screen as the image,
	    	    	   // chosen by the same "act_event" test.
	    	    	   neardynamic_reply.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									 if(item.getType().equals("act_event")){
										  Bundle params = new Bundle();
										  params.putInt("activityid", Integer.parseInt(item.getId()));
										  IntentHelper.getInstance(context).gotoActivity(NearActivitiesDynaMicDetailActivitiy.class, params);
									      }else{
									      Bundle params = new Bundle();
										  params.putInt("eventid", Integer.parseInt(item.getId()));
										  IntentHelper.getInstance(context).gotoActivity(DynamicDetailByMeActivity.class, params);
									      }
								}
							});
	      			}else{
	      				neardynamic_reply.setVisibility(View.GONE);
	      			}
	      	// at most three comments are shown
	      	for(int i=0;i<activitiesDynaMicComments.size();i++){
				 // Each comment is copied field by field into a new NearDynamicComment before it
				 // is formatted, so buildCommentByNear works on the copy and not on the item's
				 // list entry.
				 NearDynamicComment activitiesDynaMicComments1=new NearDynamicComment();
				  activitiesDynaMicComments1.setUserid(activitiesDynaMicComments.get(i).getUserid());
				  activitiesDynaMicComments1.setAvatar(activitiesDynaMicComments.get(i).getAvatar());
				  activitiesDynaMicComments1.setContent(activitiesDynaMicComments.get(i).getContent());
				  activitiesDynaMicComments1.setCreatedDate(activitiesDynaMicComments.get(i).getCreatedDate());
				  activitiesDynaMicComments1.setId(activitiesDynaMicComments.get(i).getId());
				  activitiesDynaMicComments1.setName(activitiesDynaMicComments.get(i).getName());
				  activitiesDynaMicComments1.setObjectId(activitiesDynaMicComments.get(i).getObjectId());
				  activitiesDynaMicComments1.setReplyToContent(activitiesDynaMicComments.get(i).getReplyToContent());
				  activitiesDynaMicComments1.setReplyToUserid(activitiesDynaMicComments.get(i).getReplyToUserid());
				  activitiesDynaMicComments1.setReplyToUserName(activitiesDynaMicComments.get(i).getReplyToUserName());
				  // Each comment gets its own TextView in the othercolor color, added to
				  // neardynamic_reply in list order.
				  TextView textView=new TextView(context);
				  textView.setTextColor(context.getResources().getColor(R.color.othercolor));
				  CommonUtils.buildCommentByNear(textView, activitiesDynaMicComments1);
				  neardynamic_reply.addView(textView);
				  // The loop stops after index 2, so with five comments only indices 0, 1 and 2
				  // are added.
				  if(i==2){
					  break;
				  }
			}
	       }
		  }else{
			  // A null or empty comment list hides the block. It has already been emptied above,
			  // so no old comments remain in it.
			  neardynamic_reply.setVisibility(View.GONE);
		  }
	      
		}
	   
		  
		}
}
