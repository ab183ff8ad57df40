/*
 * Shows a refreshable list of counselors offering free trial calls, and lets the user play a voice
 * sample, open a counselor's details or start a free call. onCreate injects the views, then init
 * wires the RecyclerView, its adapter and divider, and starts a refresh whose listener calls
 * loadData. loadData's callback hands the server list to FreeTrialAdapter and ends the refresh.
 * Each row holder routes clicks by view id to playAudio, gotoCounselorCall or gotoCounselorDetail.
 * Before calling, gotoCounselorCall checks the quota with the server and writes the count back
 * into the item, so the next bind shows it. Audio players come from a shared holder, which
 * onDestroy stops.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.audio.XAudioPlayer;
import me.melmedex.audio.XAudioPlayerHolder;
import me.melmedex.audio.XAudioPlayerListener;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.advice.WebcallHelper;
import me.melmedex.mobi.moudle.advice.bean.CallItemEntity;
import me.melmedex.mobi.moudle.advice.call.DividerLine;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class CounselorFreeTrialActivity extends QjActivity {

	@Override
	protected void initActionBar() {
		setActionTitle("免费体验");
		enableActionBackBtn();
		setActionRightBtn(R.drawable.share, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_counselor_free_trial_layout);
		// Injection must come before init, which dereferences freeTrialList and freeTrialRefresh.
		ButterKnife.inject(this);
		init();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		XAudioPlayerHolder audioPlayerHolder = XAudioPlayerHolder.getInstance(this);
        // Stops every player handed out by the shared holder, including those started by
        // playAudio, so voice samples don't outlive the screen.
        audioPlayerHolder.stopAll();
	}
	
	@InjectView(R.id.free_trial_refresh)
	RentaTraRefreshLayout freeTrialRefresh;
	@InjectView(R.id.free_trial_list)
	RecyclerView freeTrialList;
	
	private void init(){
		freeTrialList.setLayoutManager(new LinearLayoutManager(this));
		// The adapter field is assigned here before any refresh starts, so loadData's callback
		// always finds it set.
		freeTrialList.setAdapter( freeTrialAdapter= new FreeTrialAdapter(this));
		DividerLine dividerLine = new DividerLine(1);
		dividerLine.setSize(2);
		dividerLine.setColor(this.getResources().getColor(R.color.default_bg));
		freeTrialList.addItemDecoration(dividerLine);
		freeTrialRefresh.setOnRefreshListener(new RentaTraRefreshListener() {
			
			@Override
			public void onRefresh() {
				loadData();
			}
			
			@Override
			public void onLoad() {
				
			}
		});
		// The listener above is the only caller of loadData, so the first load depends on this
		// refresh reaching onRefresh.
		freeTrialRefresh.startRefresh();
	}
	
	private void loadData(){
		// No page parameter is sent. The whole list comes in one request, and each success
		// replaces the adapter's list.
		String url = SystemConfig.BASEURL + "/consultant/loadFreeWebcallConsultants";
		Map<String, Object> params = new HashMap<String, Object>();
        params.put("userid", QJAccountUtil.getUserId(this));
        Net.with(this).fetch(url, params, new TypeToken<QjResult<List<CallItemEntity>>>() {
        }, new QJNetUICallback<QjResult<List<CallItemEntity>>>(this) {
            @Override
            public void onSuccess(QjResult<List<CallItemEntity>> result) {
                // On an empty result the previous rows stay shown. finishRefresh runs in both
                // cases, so the refresh indicator always ends on success.
                if (!isResultEmpty(result)) {
                	freeTrialAdapter.setData(result.getResults());
                	freeTrialAdapter.notifyDataSetChanged();
                }
                freeTrialRefresh.finishRefresh();
            }
        });
	}
	
	/**
	 * Holds the list by reference and reads the enclosing activity's resources while binding. A
	 * null list yields zero rows.
	 */
	class FreeTrialAdapter extends RecyclerView.Adapter<FreeTrialAdapter.FreeTrialViewHolder>{
		
		Context mContext;
		List<CallItemEntity> data;
		
		public FreeTrialAdapter(Context mContext){
			this.mContext = mContext;
		}
		
		/**
		 * Keeps the caller's list without copying it. The caller must notify the adapter
		 * afterwards, as loadData does.
		 */
		public void setData(List<CallItemEntity> data){
			this.data = data;
		}


		@Override
		public FreeTrialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	        View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.counselor_free_trial_item, parent, false);
	        return new FreeTrialViewHolder(view);
		}

		@Override
		public void onBindViewHolder(FreeTrialViewHolder holder, int position) {
			// The item is kept on the holder so that later clicks act on whatever was bound last.
			// A recycled holder gets its item overwritten here.
			final CallItemEntity item = holder.mItem = getItem(position);
			// A missing avatar is passed as a null Uri rather than parsing a null string.
			holder.freeTrialAvatar.setImageURI(item.getAvatar() == null ? null : Uri.parse(item.getAvatar()));
			holder.freeTrialCity.setText(item.getCity());
			holder.freeTrialName.setText(item.getNickname());
			holder.freeTrialQualification.setText(item.getQualification());
			holder.freeTrialCatg.setText(item.getCatgs());
			holder.freeTrialSlogan.setText(item.getSlogan());
			// The quota must be a decimal integer string, or parseInt throws. The parsed value
			// also selects the button state below.
			Integer quota = Integer.parseInt(item.getQuota());
			// For quota 12 the text is a 4-character prefix, "12" and a 1-character suffix, 7
			// characters in all. The span from 4 to length - 1 (6) then covers exactly the digits.
			String quotaStr = String.format("今日仅剩%d个", quota);
			SpannableString spQutaStr = new SpannableString(quotaStr);
			// highlight the remaining count between the fixed prefix and suffix
			spQutaStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.reserve_orange)), 4, quotaStr.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			holder.freeTrialQuota.setText(spQutaStr);
			String isOnline = item.getIsOnline();
			// Button states: online and in a call gives orange and not clickable; online with
			// quota 0 gives gray and not clickable; online with other quota gives normal and
			// clickable; offline gives gray and not clickable.
			if("1".equals(isOnline)){
				if("IN_CALL".equals(item.getWebcallState())){//通话中
					holder.freeTrialCallBtn.setBackground(getResources().getDrawable(R.drawable.consultant_free_button_orange_o));
					holder.freeTrialCallBtn.setText("通话中");
					holder.freeTrialCallBtn.setClickable(false);
				}else if(quota.equals(0)){//次数为0
					holder.freeTrialCallBtn.setBackground(getResources().getDrawable(R.drawable.consultant_free_button_gray_o));
					holder.freeTrialCallBtn.setText("立即体验");
					holder.freeTrialCallBtn.setClickable(false);
				}else{
					holder.freeTrialCallBtn.setBackground(getResources().getDrawable(R.drawable.consultant_free_button_o));
					holder.freeTrialCallBtn.setText("立即体验");
					holder.freeTrialCallBtn.setClickable(true);
				}
			}else{
				holder.freeTrialCallBtn.setBackground(getResources().getDrawable(R.drawable.consultant_free_button_gray_o));
				holder.freeTrialCallBtn.setText("立即体验");
				holder.freeTrialCallBtn.setClickable(false);
			}
			// Selected state and label both follow the same online flag that chose the button
			// state above.
			holder.freeTrialOnline.setSelected("1".equals(item.getIsOnline()));
			holder.freeTrialOnline.setText("1".equals(item.getIsOnline()) ? "在线" : "离线");
		}
		
		/**
		 * COME_FROM_ADVICE is sent both as a bundle extra and as the request code of the launch.
		 */
		public void gotoCounselorDetail(CallItemEntity entity) {
	        Bundle b = new Bundle();
	        b.putString("counselorid", entity.getUserid());
	        b.putInt(SystemConfig.REQUST_CODE, SystemConfig.COME_FROM_ADVICE);
	        IntentHelper.getInstance(mContext).gotoActivity(CounselorDetailActivity.class, b, SystemConfig.COME_FROM_ADVICE);
	    }
		
		/**
		 * Logged-out users get a toast and the login screen. Otherwise the server's current quota
		 * for this freeid decides whether the call starts.
		 */
		private void gotoCounselorCall(final CallItemEntity mItem) {
			if (!QJAccountUtil.checkAuth()) {
				ToastUtil.showToast(mContext, "请先登录");
				IntentHelper.getInstance(mContext).gotoActivity(LoginActivity.class);
			} else {
				String url = SystemConfig.BASEURL + "/consultant/checkFreeQuota";
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("freeid", mItem.getFreeId());
		        Net.with(CounselorFreeTrialActivity.this).fetch(url, params, new TypeToken<QjResult<Map<String, String>>>() {
		        }, new QJNetUICallback<QjResult<Map<String, String>>>(CounselorFreeTrialActivity.this) {
		            @Override
		            public void onSuccess(QjResult<Map<String, String>> result) {
		            	// Reads the "quota" entry of the result map. A missing or non-numeric
		            	// value makes parseInt throw.
		            	Integer quota = Integer.parseInt(result.getResults().get("quota"));
		                if(quota<=0){
		                	ToastUtil.showToast(CounselorFreeTrialActivity.this, "此咨询师今日免费名额已用完！");
		                }else {
		                	WebcallHelper.startCall(CounselorFreeTrialActivity.this, QJAccountUtil.getUserId(CounselorFreeTrialActivity.this), mItem.getUserid(), "free", "0");
		                	// The local count drops by one for the call just started. For example,
		                	// a server value of 3 starts a call and the row then shows 2. At 0 or
		                	// below no call starts, and the row shows the server's value.
		                	quota--;
		                }
		                mItem.setQuota(String.valueOf(quota));
		                // Rebinds every row so that the new quota text and button state appear.
		                notifyDataSetChanged();
		            }
		        });
			}
		}
		
		@Override
		public int getItemCount() {
			return data==null ? 0 :data.size();
		}
		
		public CallItemEntity getItem(int position) {
			// A null list gives a null item; this is only reached for positions below
			// getItemCount.
			return data != null ? data.get(position) : null;
		}
		

		class FreeTrialViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
			
			@InjectView(R.id.free_trial_avatar)
			SimpleDraweeView freeTrialAvatar;
			@InjectView(R.id.free_trial_city)
			TextView freeTrialCity;
			@InjectView(R.id.free_trial_name)
			TextView freeTrialName;
			@InjectView(R.id.free_trial_qualification)
			TextView freeTrialQualification;
			@InjectView(R.id.free_trial_online)
			TextView freeTrialOnline;
			@InjectView(R.id.free_trial_quota)
			TextView freeTrialQuota;
			@InjectView(R.id.free_trial_catg)
			TextView freeTrialCatg;
			@InjectView(R.id.free_trial_call_btn)
			Button freeTrialCallBtn;
			@InjectView(R.id.free_trial_slogan)
			TextView freeTrialSlogan;
			@InjectView(R.id.free_trial_voice)
			ImageView mCallListItemVoice;
			
			
			/**
			 * Set in onBindViewHolder, so it stays null until the holder's first bind.
			 */
			private CallItemEntity mItem;
			
			public FreeTrialViewHolder(View itemView) {
				super(itemView);
				ButterKnife.inject(this, itemView);
				// All three listeners share onClick, which dispatches on the view id. A click on
				// the row itself falls to the default branch.
				freeTrialCallBtn.setOnClickListener(this);
				mCallListItemVoice.setOnClickListener(this);
				itemView.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				switch(v.getId()){
				case R.id.free_trial_voice:
					// Assumes the voice icon's drawable is an AnimationDrawable, or the cast
					// throws. It is passed on so that player callbacks can start and stop the
					// animation.
					playAudio(mItem, (AnimationDrawable) mCallListItemVoice.getDrawable());
					break;
				case R.id.free_trial_call_btn:
					gotoCounselorCall(mItem);
					break;
				default:
					gotoCounselorDetail(mItem);
				}
			}
			
		}
		
		/**
		 * Toggles playback of the entry's audio with a player obtained from the shared holder. The
		 * listener starts the icon animation when playback starts, stops it when playback stops,
		 * and shows a toast if the download fails.
		 */
		private void playAudio(CallItemEntity entity, final AnimationDrawable drawable) {
			XAudioPlayerHolder audioPlayerHolder = XAudioPlayerHolder.getInstance(mContext);
			XAudioPlayer player = audioPlayerHolder.getPlayer(mContext, entity.getAudio(), new XAudioPlayerListener() {
		            @Override
		            public void onDownloadSuccess() {
		            }

		            @Override
		            public void onDownloadFailed(Exception e, File file) {
		            	ToastUtil.showToast(mContext, "语音下载失败，请检查网络！");
		            }

		            @Override
		            public void onStartPlay(MediaPlayer player) {
		                drawable.start();
		            }

		            @Override
		            public void onPause() {
		            }

		            @Override
		            public void onStop() {
		            	drawable.stop();
		            }

		            @Override
		            public void onPlaying() {
		            }

		        });
			// A second tap on the same row's icon stops playback instead of restarting it.
			if (player.isPlaying()) {
		    	player.stop();
		    } else {
		        player.play();
		    }
		}
	}
	
	/**
	 * Assigned in init and read by loadData's callback.
	 */
	FreeTrialAdapter freeTrialAdapter;
}
