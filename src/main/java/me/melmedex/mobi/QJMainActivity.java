/*
 * Hosts the app's main screen: a sliding-menu activity with a user-center fragment behind and a
 * content fragment above, and coordinates app-wide work around them. On create it restores vendor
 * and sign keys from preferences into Constants, counts launches toward a rating prompt, records
 * screen size, starts automatic update checks, and requests media keys whose responses return
 * through one shared listener told apart by a flag string. A gesture-password screen is raised
 * after the screen turns off, or after a Home press, when a lock password is set. Between onResume
 * and onPause a login broadcast receiver is registered and a Home listener runs. Pulling to
 * refresh fetches a notification and may show it as an image dialog.
 */
package me.melmedex.mobi;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.qihoo.updatesdk.lib.UpdataHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.broadcastreceiver.HomeListener;
import me.melmedex.mobi.broadcastreceiver.ScreenObserver;
import me.melmedex.mobi.common.Constants;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QJUpdateListenerManager;
import me.melmedex.mobi.common.QjBroadcastRel;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.manager.VoiChannelManager;
import me.melmedex.mobi.moudle.WebViewActivity;
import me.melmedex.mobi.moudle.advice.ui.AdviceFragment;
import me.melmedex.mobi.moudle.chat.bean.KeyValue;
import me.melmedex.mobi.moudle.chat.bean.QjAdvertisement;
import me.melmedex.mobi.moudle.gesturepassword.GesturePasswordActivity;
import me.melmedex.mobi.moudle.media.MediaHelper;
import me.melmedex.mobi.moudle.media.dao.MediaDbDao;
import me.melmedex.mobi.moudle.neardynamic.ui.NearTuCaoFragment;
import me.melmedex.mobi.moudle.radio.control.RadioManager;
import me.melmedex.mobi.moudle.setting.bean.SettingConfig;
import me.melmedex.mobi.moudle.usercenter.ui.UserCenterFragment;
import me.melmedex.mobi.utils.AlertDialogs;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.FragmentUitls;
import me.melmedex.mobi.utils.LockUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.Utils;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.network.NetUICallback;
import org.rentatra.framework.slidingmenu.SlidingMenu;
import org.rentatra.framework.slidingmenu.app.SlidingFragmentActivity;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class QJMainActivity extends SlidingFragmentActivity implements
		SlidingMenu.OnOpenListener, IFragmentClickListener,
		RentaTraRefreshListener, QJUpdateListenerManager.IUpdateListener {

	/**
	 * Flag passed with the key request and echoed back to iMediaPayListener.onSuccess; any flag
	 * other than AVCALLGC is handled as the key response.
	 */
	private static final String AGORAKEY = "AGORAKEY";

	/**
	 * Flag for the consultant media-pay request; its response lists tokens to delete from the
	 * local media database.
	 */
	private static final String AVCALLGC = "AVCALLGC";

	/**
	 * Time of the last Back press that showed the exit toast; a second Back within 2000 ms of it
	 * exits the app.
	 */
	private long mExitTime;

	private UserCenterFragment mUserCenterFragment;
	private ContentFragment mContentFragment;

	/**
	 * Launch count read from the "enternums" preference in checkGrade; -1 means the rating prompt
	 * is turned off for good.
	 */
	private int num;
	/**
	 * Launch count at which the rating prompt appears; defaults to 5 when the "formatnums"
	 * preference is empty.
	 */
	private int formatNum = 0;
	/**
	 * Set when a notification dialog is about to be shown; while true, checkGrade skips the
	 * showAlertDialog call.
	 */
	private boolean hasNotify = false;

	private BroadcastReceiver receiver;
	private BroadcastReceiver orderBroadcastReceiver;

	private Context context;

	SharedPreferences preferences;

	/**
	 * Set by the Home listener; onResume consumes it to show the gesture-password screen once and
	 * then clears it.
	 */
	private boolean isHomeIn = false;
	private HomeListener mHomeListen = null;

	/**
	 * The notification dialog; shown from the image-loading callbacks and dismissed by its image
	 * or close button.
	 */
	private Dialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("come from", "come in  QJMainActivity");
		// The two layouts supply main_fram and menu_behind, the containers the fragments below are
		// placed into, so both must be set first.
		setContentView(R.layout.layout_main);
		setBehindContentView(R.layout.layout_behind);
		context = this;
		ButterKnife.inject(this);

		// Must be set before the VENDORID and SIGNKEY lines below, which read through it.
		sharePrefenceUitl = SharePrefenceUitl.getInstance(context);
		getSlidingMenu().setSlidingEnabled(true);
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

		/**
		 * 初始化
		 */
		mUserCenterFragment = (UserCenterFragment) FragmentUitls
				.turnToFragment(this, UserCenterFragment.class,
						R.id.menu_behind, null);

		mContentFragment = (ContentFragment) FragmentUitls.turnToFragment(this,
				ContentFragment.class, R.id.main_fram, null);

		// Values saved by iMediaPayListener on an earlier run; concatenating with an empty string
		// turns the stored object into a String.
		Constants.VENDORID = "" + sharePrefenceUitl.get("venderid");
		Constants.SIGNKEY = "" + sharePrefenceUitl.get("signKey");
		Object mediaState=SharePrefenceUitl.getInstance(context).get("mediastate");
		Object shock=SharePrefenceUitl.getInstance(context).get("shock");
		// Defaults media state and shock to "1" only when both are unset, so a saved choice for
		// either is not overwritten.
		if ("".equals(mediaState)&&"".equals(shock)) {
			SharePrefenceUitl.getInstance(context).save("mediastate","1");
			SharePrefenceUitl.getInstance(context).save("shock","1");
		}
		// Registers for update notifications handled in onUpdate; the Back-key exit path removes
		// all listeners.
		QJUpdateListenerManager.getInstance().addListener(this);
		// Counts this launch toward the rating prompt; see checkGrade.
		checkGrade();
		initSM();

		String packageName = this.getApplicationContext().getPackageName();
		UpdataHelper.getInstance().init(this.getApplicationContext(),
				Color.parseColor("#0A93DB"));
		UpdataHelper.getInstance().autoUpdate(packageName);
		initHomeListen();
		// Watches screen on and off; stopped in onDestroy.
		mScreenObserver = new ScreenObserver(this);
		mScreenObserver
				.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {

					@Override
					public void onScreenStateChange(boolean isScreenOn) {
						CommonUtils.initRefreshState();
						// Raises the gesture-password screen only when the screen turns off, the
						// lock is enabled and a non-empty password is stored; SINGLE_TOP reuses
						// the lock screen if it is already on top.
						if (!isScreenOn
								&& LockUtil.getPwdStatus(QJMainActivity.this.context)
								&& LockUtil.getPwd(QJMainActivity.this.context).length() > 0
								&& !isScreenOn
								&& LockUtil.getPwdStatus(QJMainActivity.this.context)
								&& LockUtil.getPwd(QJMainActivity.this.context).length() > 0) {
							Intent intent = new Intent(context, GesturePasswordActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(intent);
						}
					}
				});

		// Records the window width that a later notification dialog uses to size its image.
		intWindowType();


		// Any failure opening the media database or starting either request is printed and does
		// not stop the activity from starting.
		try {
			mediaDbDao = MediaDbDao.newInstance(this);
			String json = mediaDbDao.getJsonString();
			// The key request runs on every launch; the consultant request only when an account is
			// cached and its isConsultant flag is "1". Both report to iMediaPayListener, told
			// apart by the flag string.
			CommonUtils.getAgoraKey(context, AGORAKEY, iMediaPayListener);
			if (QJAccountUtil.getAccount()!=null) {
				if ("1".equals(QJAccountUtil.getAccount().getIsConsultant())) {
					CommonUtils.avCallGC(context, json, AVCALLGC,
							iMediaPayListener);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Counselor settings are fetched on each resume, but only while logged in.
		if (QJAccountUtil.checkLogin(context)) {
			getCouselorConfig();
		}
		MobclickAgent.onPageStart("QJMainActivity");
		MobclickAgent.onResume(this);

		if (mHomeListen != null) {

		}

		mHomeListen.start();
		// Shows the lock screen once after returning from Home when a lock password is enabled,
		// then clears the flag so a later resume does not repeat it.
		if (isHomeIn && LockUtil.getPwdStatus(context) && LockUtil.getPwd(context).length() > 0) {
			startActivity(new Intent(QJMainActivity.this,
					GesturePasswordActivity.class));
			isHomeIn = false;
		}
		// A new receiver is registered on each resume and unregistered in onPause, so the two
		// calls must stay paired.
		initBroadcast();
		
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
		if (mHomeListen != null) {
			mHomeListen.stop();
		}
		// Pairs with initBroadcast in onResume.
		unregisterReceiver(receiver);
	}

	@Override
	protected void onDestroy() {
		if (mScreenObserver != null) {
			mScreenObserver.stopScreenStateUpdate();
		}
		super.onDestroy();
		
	}

	/**
	 * 获取启动对话框数据信息
	 */
	private void showRadiosDialog() {
		HashMap<String, Object> map = new HashMap<>();

		// Posts an empty parameter map; the result is used only when it carries an advertisement.
		Net.with(context).fetch(SystemConfig.BASEURL + "/com/loadNotification",
				map, new TypeToken<QjResult<QjAdvertisement>>() {
		}, new QJNetUICallback<QjResult<QjAdvertisement>>(context) {

			@Override
			public void onSuccess(QjResult<QjAdvertisement> result) {
				super.onSuccess(result);
				QjAdvertisement advertisement = result.getResults();
				if (advertisement != null) {
					// A webview advertisement with no URL is skipped; any other type is shown even
					// without a URL.
					if (!"webview".equals(advertisement.getType())
							|| !TextUtils.isEmpty(advertisement.getUrl())) {
						hasNotify = true;
						showRadiosDialog(advertisement);
					}
				}
			}

			@Override
			public void onError(Exception e, QjResult<QjAdvertisement> result) {
				super.onError(e, result);
			}
		});
	}

	/**
	 * Builds a dialog around the advertisement picture; the dialog is shown from the image
	 * callbacks whether loading completes or fails, so the user sees either the picture or the
	 * notify_bg placeholder.
	 */
	public void showRadiosDialog(final QjAdvertisement advertisement) {

		dialog = new Dialog(context, R.style.ChatDialogStyle);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_radio_notify, null);

		final ImageView content = (ImageView) view
				.findViewById(R.id.dialog_notify_radio);
		Net.displayImage(advertisement.getPic(), content, R.drawable.notify_bg,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
						dialog.show();
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
						dialog.show();
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
		ImageView close = (ImageView) view
				.findViewById(R.id.dialog_notify_radio_close);

		ViewGroup.LayoutParams params = content.getLayoutParams();
		// The picture is a square 80% of the screen width, e.g. 864 by 864 pixels on a
		// 1080-pixel-wide screen.
		params.width = (int) (Constants.APPWindow.WINDOW_W * 0.8);
		params.height = (int) (Constants.APPWindow.WINDOW_W * 0.8);
		content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Target "blank" opens the URL in an outside browser; any other target opens
				// inside the app through showRadios.
				if ("blank".equals(advertisement.getTarget())) {
					showExternalBrowser(advertisement);
				} else {
					showRadios(advertisement);
				}

			}
		});

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		dialog.getWindow().setWindowAnimations(R.style.dialogAnimationTop);
	}
	/**
	 * Opens the advertisement URL with a VIEW intent, leaving the choice of app to the system.
	 */
	private void showExternalBrowser(QjAdvertisement advertisement){
		Intent intent=new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(advertisement.getUrl());
		intent.setData(content_url);
		startActivity(intent);
	}

	/**
	 * 内容跳转到轮帆图数据
	 */
	private void showRadios(QjAdvertisement advertisement) {
		// Fixed keys go in first and the advertisement's own params are written after them, so a
		// param named, say, title replaces the title set here.
		Bundle bundle = new Bundle();
		bundle.putString("shareIcon", advertisement.getIcon());
		bundle.putString("subtitle", advertisement.getSubtitle());
		bundle.putString("title", advertisement.getTitle());
		bundle.putString("url", advertisement.getUrl());
		List<KeyValue> paramList = advertisement.getParams();
		if (paramList != null && paramList.size() > 0) {
			for (KeyValue keyValue : paramList) {
				bundle.putString(keyValue.getKey(), keyValue.getValue());
			}
		}
		try {
			Class<?> classtype = null;
			// For appview types the class name is resolved relative to SystemConfig.PACKAGE by
			// reflection; a name that does not resolve is printed and nothing opens. Types that
			// are neither appview nor webview open nothing.
			if (advertisement.getType().equals(SystemConfig.BANNER_APPVIEW)
					|| advertisement.getType().equals("appview")) {
				classtype = Class.forName(SystemConfig.PACKAGE
						+ advertisement.getClassName());
				IntentHelper.getInstance(context).gotoActivity(classtype,
						bundle);
			} else if (advertisement.getType().equals(SystemConfig.BANNER_WEBVIEW)) {
				IntentHelper.getInstance(context).gotoActivity(
						WebViewActivity.class, bundle);
			}
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the logged-in user id, sent as the userid parameter of the counselor settings
	 * request.
	 */
	private String getUserid() {
		Log.e("Userid", "Userid = "+QJAccountUtil.getUserId(context));
		return QJAccountUtil.getUserId(context);
	}

	@Override
	protected void initActionBar() {

	}

	/**
	 * Returns false so the base activity shows no action bar; initActionBar is left empty to
	 * match.
	 */
	@Override
	protected boolean displayActionBar() {
		return false;
	}

	@Override
	public int getActionBarLayout() {
		return R.layout.action_layout;
	}

	public ContentFragment getContentFragment() {
		return mContentFragment;
	}

	/**
	 * Turns dragging of the menu on or off; fragmentItemClick drives it from fragment events.
	 */
	public void setSlidingAble(boolean enabled) {
		getSlidingMenu().setSlidingEnabled(enabled);
	}

	public SlidingMenu getSlidingmenu() {
		return getSlidingMenu();
	}

	public boolean getSlidingAble() {
		return getSlidingMenu().isSlidingEnabled();
	}

	SharePrefenceUitl sharePrefenceUitl;

	/**
	 * 评分检测
	 */
	private void checkGrade() {
		String formatNums = String.valueOf(SharePrefenceUitl.getInstance(
				context).get("formatnums"));
		// Empty preferences mean first use: the prompt threshold is 5 and the count 0.
		formatNum = formatNums.equals("") ? 5 : Integer.valueOf(formatNums);

		String nums = String.valueOf(SharePrefenceUitl.getInstance(context)
				.get("enternums"));

		num = nums.equals("") ? 0 : Integer.valueOf(nums);

		Log.e("checkGrade", nums);
		// -1 is saved when the user follows the rating link, turning the prompt off for good.
		if (num == -1) {
			return;
		}
		// Example: with the default threshold, launches one to five save counts 1 to 5; the sixth
		// launch reads 5 and reaches the prompt.
		if (num == formatNum) {
			final AlertDialogs dialogs = AlertDialogs.getAlertDialog(this);
			dialogs.setTitle(" HI:");
			dialogs.setOk("评分");
			dialogs.setCancel("下次吧");
			// While a notification dialog is pending, the message dialog is not shown.
			if (hasNotify) {

			} else {
				dialogs.showAlertDialog("亲，感谢您对《我心》的支持！如果您觉得《我心》还不错的话，就来给个好评吧！",
						new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								// Opens the store page for this package and saves -1 before
								// leaving, so the prompt never returns.
								Uri uri = Uri.parse("market://details?id="
										+ getPackageName());
								Intent intent = new Intent(Intent.ACTION_VIEW,
										uri);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								SharePrefenceUitl.getInstance(
										QJMainActivity.this.context).save(
										"enternums", -1);
								startActivity(intent);
							}
						});
			}

			// The static title and content views of AlertDialogs are left-aligned after the dialog
			// is built.
			AlertDialogs.dialogTitle.setGravity(Gravity.LEFT);
			AlertDialogs.dialogContent.setGravity(Gravity.LEFT);
			// The listener passed here raises the threshold by 5 and resets the count to 0, so the
			// wait grows with each decline: threshold 5, then 10, then 15.
			dialogs.setListeners(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					SharePrefenceUitl.getInstance(QJMainActivity.this.context)
							.save("formatnums", formatNum + 5);
					SharePrefenceUitl.getInstance(QJMainActivity.this.context)
							.save("enternums", 0);
				}
			});
		} else {
			// Below the threshold, the count goes up by one and is saved for the next launch.
			num++;
			SharePrefenceUitl.getInstance(context).save("enternums", num);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to the content fragment, when it exists.
		if (mContentFragment != null) {
			mContentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void clearUserContent() {
		// Resets the avatar shown in the content fragment, which onCreate must already have
		// created.
		mContentFragment.resetAvatar(this);
	}

	@Override
	public void showContent() {
		super.showContent();
	}

	public void navigateToMsgView() {
		if (mContentFragment != null) {
		}
	}

	private void initSM() {
		SlidingMenu sm = getSlidingMenu();
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeEnabled(false);
		sm.setBehindScrollScale(0.25f);
		sm.setFadeDegree(0.25f);
		sm.setBackgroundImage(R.drawable.home_bg);
		sm.setOnOpenListener(this);
		// The behind view grows from 0.75 to full size as the menu opens, pivoting left of the
		// canvas; at half open the scale is 0.5*0.25+0.75 = 0.875.
		sm.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
			@Override
			public void transformCanvas(Canvas canvas, float percentOpen) {
				float scale = (float) (percentOpen * 0.25 + 0.75);
				canvas.scale(scale, scale, -canvas.getWidth() / 2,
						canvas.getHeight() / 2);
			}
		});
		// The above view shrinks from full size to 0.75 as the menu opens, pivoting at its left
		// edge; at half open it is also 0.875.
		sm.setAboveCanvasTransformer(new SlidingMenu.CanvasTransformer() {

			@Override
			public void transformCanvas(Canvas canvas, float percentOpen) {
				float scale = (float) (1 - percentOpen * 0.25);
				canvas.scale(scale, scale, 0, canvas.getHeight() / 2);
			}
		});
		// Hides the navigation bar on the menu from Lollipop on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			sm.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Handles Back only when the base class did not consume the key; every key-up is reported
		// as handled.
		boolean isShow = super.onKeyUp(keyCode, event);
		if (isShow == false)
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// First Back shows a toast and stamps the time; a second Back within 2000 ms
				// exits, e.g. presses 1500 ms apart exit while presses 2500 ms apart only toast
				// again.
				if (System.currentTimeMillis() - mExitTime > 2000) {
					Toast.makeText(this, "再按一次退出我心", Toast.LENGTH_SHORT).show();
					mExitTime = System.currentTimeMillis();
				} else {
					// Before exiting: drop update listeners, stop live radio, finish tracked
					// activities and blank the cached access token, then end the process.
					QJUpdateListenerManager.getInstance().removeAllListener();
					RadioManager.getInstance().stopQCloudLive();
					ActivityManager.getActivityManager(getApplicationContext())
							.exit();
					if (QJAccountUtil.getAccount() != null) {
						QJAccountUtil.getAccount().setAccessToken("");
					}
					System.exit(0);
				}
			}
		return true;
	}

	@Override
	public void onOpen() {
		// Refreshes the user info each time the menu opens.
		mUserCenterFragment.populateUserInfo();

		String nums = String.valueOf(SharePrefenceUitl.getInstance(context)
				.get("firstinchatsession"));

		// An empty or zero "firstinchatsession" preference sends the sideopen broadcast; any other
		// value skips it.
		int enterNums = nums.equals("") ? 0 : Integer.valueOf(nums);

		if (enterNums == 0) {
			sendBroadcast(new Intent("me.melmedex.mobi.sideopen"));
		}
	}

	private ScreenObserver mScreenObserver;

	@Override
	public void fragmentItemClick(String name, int type) {

		// From NearTuCaoFragment, types 0 and 1 go to the content menu, 2 and 3 turn sliding off
		// or on and remember it, and 4 restores the remembered state. AdviceFragment leaves
		// sliding as it is; any other sender turns it on.
		if (name.equals(NearTuCaoFragment.class.getSimpleName())) {
			switch (type) {
			case 0:
			case 1:
				mContentFragment.hideOrshowMenu(type);
				break;
			case 2:
				slidingAbleState = false;
				setSlidingAble(false);
				break;
			case 3:
				slidingAbleState = true;
				setSlidingAble(true);
				break;
			case 4:
				setSlidingAble(slidingAbleState);
				break;
			default:
				break;
			}
		} else if (name.equals(AdviceFragment.class.getSimpleName())) {

		} else {
			setSlidingAble(true);
		}

	}

	private void getCouselorConfig() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("userid", getUserid());

		Net.with(this).fetch(SystemConfig.BASEURL + "/consultant/loadSettings",
				map, new TypeToken<QjResult<SettingConfig>>() {
		}, new NetUICallback<QjResult<SettingConfig>>(this) {

			@Override
			public void onSuccess(QjResult<SettingConfig> result) {
				// A response without settings shows a busy toast and keeps the previous
				// Constants.settingConfig.
				SettingConfig config = result.getResults();
				if (config == null) {
					ToastUtil.showToast(QJMainActivity.this.context, "服务器繁忙，请稍候再试！");
				} else {
					Constants.settingConfig = config;
				}
			}

			@Override
			public void onError(Exception e, QjResult<SettingConfig> result) {
				super.onError(e, result);
				// Dismisses the shared loading dialog on failure.
				LoadingDialog.getInstance(QJMainActivity.this.context).dismiss();
			}
		});
	}

	/**
	 * 初始化Home键的监听
	 */
	private void initHomeListen() {
		mHomeListen = new HomeListener(this);
		mHomeListen.setOnHomeBtnPressListener(new HomeListener.OnHomeBtnPressLitener() {
			@Override
			public void onHomeBtnPress() {
				// A Home press resets refresh state and marks isHomeIn, which onResume uses to
				// require the gesture password.
				CommonUtils.initRefreshState();
				isHomeIn = true;
			}

			@Override
			public void onHomeBtnLongPress() {

			}
		});
	}

	private MediaDbDao mediaDbDao;

	@Override
	public void onRefresh() {
		// Pull-to-refresh requests the notification and may show its dialog.
		showRadiosDialog();
	}

	/**
	 * Shared callback for both media requests started in onCreate; the flag string tells the
	 * responses apart.
	 */
	private CommonUtils.IMediaPayListener iMediaPayListener = new CommonUtils.IMediaPayListener() {
		@Override
		public void onCompleted(Exception e,
				QjResult<HashMap<String, Object>> result) {

		}

		@Override
		public void onSuccess(QjResult<HashMap<String, Object>> result,
				String flg) {
			if (flg.equals(AVCALLGC)) {
				if (result != null && result.getResults() != null) {
					String value = result.getResults().get("success_token").toString().trim();
					if (value.length() != 0) {
						// Strips the first and last character and splits on commas, e.g. [t1, t2]
						// gives t1 and t2, each trimmed and deleted from the media database.
						String[] strings = value.substring(1, value.length() - 1).split(",");
						for (String str : strings) {
							QJMainActivity.this.mediaDbDao.deleteMediaPayByToken(str.trim());
						}
					}
				}
			} else {
				// Saves vendorId and signKey to preferences for the next launch and to Constants
				// for this one, then logs in to AV with them.
				if (result != null && result.getResults() != null) {
					String venderId = result.getResults().get("vendorId")
							.toString();
					String sign = result.getResults().get("signKey").toString();
					sharePrefenceUitl.save("venderid", venderId);
					sharePrefenceUitl.save("signKey", sign);
					Constants.VENDORID = venderId;

					Constants.SIGNKEY = sign;
					Utils.loginAV(QJMainActivity.this);
				}
			}
		}

		@Override
		public void onError(Exception e,
				QjResult<HashMap<String, Object>> result, String flg) {

		}
	};

	@Override
	public void onLoad() {

	}

	@Override
	public void onUpdate(QJUpdateListenerManager.NotifyType type, Object obj) {
		// After a WeChat or Alipay recharge succeeds, asks the server to refresh the score with no
		// parameters; the response is left to the default callback.
		if (QJUpdateListenerManager.NotifyType.TYPE_RECHARGE_WEIXIN_SUCCESS.equals(type)
				|| QJUpdateListenerManager.NotifyType.TYPE_RECHARGE_ALIPAY_SUCCESS.equals(type)) {
			Net.with(this).fetch(SystemConfig.BASEURL + "/user/refreshScore",
					new HashMap<String, Object>(),
					new TypeToken<QjResult<Object>>() {
					}, new QJNetUICallback<QjResult<Object>>(this) {
					});
		}
	}

	@Override
	public void actionBarLeftOnClick() {
		// Toggles the sliding menu open or closed.
		toggle();
	}

	@Override
	public void hideSlidingMenu(View view) {
		// Touches on the given view no longer drag the sliding menu.
		getSlidingMenu().addIgnoredView(view);
	}

	private void intWindowType(){
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		Constants.APPWindow.WINDOW_W = width;
		int height = metric.heightPixels; // 屏幕高度（像素）
		Constants.APPWindow.WINDOW_H = height;
		float density = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）
		int densityDpi = metric.densityDpi; // 屏幕密度DPI
		// Width picks the layout class: over 900 pixels is 1080, over 600 is 720, otherwise 480;
		// e.g. 720 wide gives 720, and exactly 600 gives 480.
		if(width>900){
			Constants.APPWindow.WINDOW_TYPE = Constants.APPWindow.WINDOW_W_1080;
		}else if(width>600){
			Constants.APPWindow.WINDOW_TYPE = Constants.APPWindow.WINDOW_W_720;
		}else{
			Constants.APPWindow.WINDOW_TYPE = Constants.APPWindow.WINDOW_W_480;
		}
		Constants.APPWindow.WINDOW_DENSITY = density;
		Log.e("myError", "width = "+width+"  height = "+height+"  densityDpi = "+densityDpi);
	}
	/**
	 * Sliding state remembered by fragmentItemClick types 2 and 3 and restored by type 4.
	 */
	private boolean slidingAbleState = true;
	/**
	 * 初始化广播
	 */
	private void initBroadcast() {
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A null intent leaves the action empty, so none of the branches below match.
				String action = "";
				if (intent != null) {
					action = intent.getAction();
				}
				
				// A logout on this device has ended the account already; a kick finds it still logged in.
				if ("me.melmedex.mobi.login_out".equals(action) && QJAccountUtil.checkLogin(context)) {
					ToastUtil.showToast(context, "您的帐号在其他设备登录，请重新登录。");
					MediaHelper.mediaLoginOut();
					QJAccountUtil.destroyAccount(context);
					mContentFragment.updateAvatar();
					// 在其他设备登录被踢
					VoiChannelManager.getInstance(context).exitChannel();
				} else if ("me.melmedex.mobi.login_out".equals(action)) {
					mContentFragment.updateAvatar();
					VoiChannelManager.getInstance(context).exitChannel();
				} else if ("me.melmedex.mobi.login_in".equals(action)
						|| "me.melmedex.mobi.avatar_change".equals(action)) {
					mContentFragment.updateAvatar();
				}
			}
		};
		// The filter from QjBroadcastRel decides which of these actions arrive.
		registerReceiver(receiver, QjBroadcastRel.getQJLoginFilter());
	}
}
