/*
 * Runs the login screen, which offers password login against the backend and third-party login
 * through the Umeng social SDK. A third-party login takes three hops: doUMLogin records loginType
 * and starts OAuth, umAuthListener copies the token fields from the result and asks for profile
 * info, and umPlatformListener hands that profile to doQQLogin, doWXLogin or doSinaLogin, which
 * post the tokens to the server. loginType and the token fields are shared state, so each hop
 * depends on the one before it having set them. A returned userid of "0" sends the user to
 * UserRegisterOtherActivity to finish signing up. Any other userid caches the account, announces
 * the login by broadcast and listener notification, and closes the screen.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import me.melmedex.mobi.QJApplication;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QJUpdateListenerManager;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.loginandregister.bean.UserBean;
import me.melmedex.mobi.moudle.radio.control.RadioManager;
import me.melmedex.mobi.utils.NetUtils;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.Utils;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.network.NetUICallback;

public class LoginActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "LoginActivity";

   
	/**
	 * These fields are package-private so LoginActivity$$ViewInjector can assign them during
	 * ButterKnife.inject.
	 */
	@InjectView(R.id.login_weibo)
    ImageButton login_weibo;
  
	@InjectView(R.id.login_QQ)
    ImageButton login_QQ;
   
	@InjectView(R.id.login_WX)
	ImageButton login_WX;
   
	@InjectView(R.id.register_button)
	TextView register_btn;
   
	@InjectView(R.id.login_forget_password)
	TextView login_forget_password;
  
	@InjectView(R.id.login_button)
	Button login_button;
  
	@InjectView(R.id.login_checkbox)
	CheckBox login_checkbox;
  
	@InjectView(R.id.login_close)
	ImageView login_close;

	@InjectView(R.id.login_usernams)
	EditText login_usernams;
 
	@InjectView(R.id.login_password)
	EditText login_password;
    
	@InjectView(R.id.counselor_register_button)
	TextView counselor_register_button;

	private Context context;
	/**
	 * Holds the remembered username, password and usercheck flag; init creates it and doLogin
	 * writes through it.
	 */
	private SharePrefenceUitl mUitl;

	private UMShareAPI shareAPI;

	private SharedPreferences preferences;

	/**
	 * Codes stored in loginType. doUMLogin maps each one to a SHARE_MEDIA value, and both
	 * listeners branch on it.
	 */
	private final int LOGIN_TYPE_QQ = 0;
	private final int LOGIN_TYPE_WX = 1;
	private final int LOGIN_TYPE_SINA = 2;

	/**
	 * Stays -1 until doUMLogin first runs, and -1 matches none of the three codes.
	 */
	private int loginType = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_layout);
		// This must follow setContentView, because injection looks views up in the inflated
		// layout. It must also come before init, which registers listeners on those fields.
		ButterKnife.inject(this);
		context = this;
		shareAPI = UMShareAPI.get(this);
		init();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the Umeng SDK first, whatever the request code, so its pending
		// authorization callbacks can complete.
		shareAPI.onActivityResult(requestCode, resultCode, data);
		// When no data Intent comes back, this stays false, so request code 30 then does nothing.
		Boolean isLogin = false;
		if (data != null) {
			isLogin = data.getBooleanExtra("isLogin", false);
		}
		switch (requestCode) {
		// If isLogin is true, the success flag passes on to this activity's own caller before it
		// closes; if false, the screen stays open.
		case 30:
			if (isLogin) {
				Intent intent = new Intent();
				intent.putExtra("isLogin", true);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		// Request code 40 opens QJMainActivity and closes this screen regardless of resultCode or
		// isLogin.
		case 40:
			IntentHelper.getInstance(this).gotoActivity(QJMainActivity.class);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The clicked view is compared by identity with the injected fields; a view not listed
		// here is ignored.
		if (v == login_QQ) {
			doUMLogin(LOGIN_TYPE_QQ);
		} else if (v == login_weibo) {
			doUMLogin(LOGIN_TYPE_SINA);
		} else if (v == login_WX) {//微信登录，两秒内禁止重复点击
			// The button is disabled at once and re-enabled 2000 ms later by a Handler on the main
			// thread, so taps in between are dropped.
			login_WX.setEnabled(false);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					login_WX.setEnabled(true);
				}
			}, 2000);
			doUMLogin(LOGIN_TYPE_WX);
		} else if (v == login_forget_password) {//忘记密码
			IntentHelper.getInstance(this).gotoActivity(ForGetPassWordActivity.class);
		} else if (v == register_btn) {//注册
			IntentHelper.getInstance(context).gotoActivity(XLRegisterActivity.class);
		} else if (v == counselor_register_button) {//咨询师注册
			IntentHelper.getInstance(context).gotoActivity(RegisterCounfusionActivity.class);
		} else if (v == login_button) {//登录
			doLogin();
		} else if (v == login_close) {//关闭当前界面
			finish();
		}
	}

	/**
	 * Eight of the injected views get this activity as their click listener. The checkbox and the
	 * two text fields need none, because doLogin reads them directly.
	 */
	private void init() {
		login_weibo.setOnClickListener(this);
		login_QQ.setOnClickListener(this);
		login_WX.setOnClickListener(this);
		register_btn.setOnClickListener(this);
		login_forget_password.setOnClickListener(this);
		login_close.setOnClickListener(this);
		login_button.setOnClickListener(this);
		counselor_register_button.setOnClickListener(this);

		// 预先填充上次保存的登录信息
		mUitl = SharePrefenceUitl.getInstance(this);
		// A usercheck of "true" restores the username and password and ticks the box, and "false"
		// restores only the username. Any other value leaves both fields empty. doLogin writes
		// these values.
		if ((String.valueOf(mUitl.get("usercheck"))) != null
				&& (String.valueOf(mUitl.get("usercheck"))).equals("true")) {
			login_usernams.setText(String.valueOf(mUitl.get("username")));
			login_password.setText(String.valueOf(mUitl.get("userpassword")));
			login_checkbox.setChecked(true);
		} else if ((String.valueOf(mUitl.get("usercheck"))) != null
				&& (String.valueOf(mUitl.get("usercheck"))).equals("false")) {
			login_usernams.setText(String.valueOf(mUitl.get("username")));
		}
	}

	/**
	 * umAuthListener.onComplete fills these, and the three login methods read them for request
	 * parameters and the registration Bundle.
	 */
	private String openid = "";
	private String access_token = "";
	private String expires_in;

	/**
	 * Posts the WEIXIN tokens held in openid, access_token and expires_in to
	 * /user/loginWithWechat. info is the profile map from getPlatformInfo and is used only on the
	 * first-login branch.
	 */
	private void doWXLogin(Map<String, String> info) {
		LoadingDialog.getInstance(this).show();
		Map<String, Object> params = new HashMap<>();
		params.put("open_id", openid);
		params.put("access_token", access_token);
		params.put("expires_in", expires_in);
		Net.with(this).fetch(SystemConfig.BASEURL + "/user/loginWithWechat",
				params, new TypeToken<QjResult<UserBean>>() {
				}, new QJNetUICallback<QjResult<UserBean>>(this) {
					@Override
					public void onSuccess(QjResult<UserBean> result) {
						UserBean userBean = result.getResults();
						Log.e("onSuccess", "onSuccess");
						// A success response without a UserBean ends here with a toast; nothing is
						// cached and the screen stays open.
						if (userBean == null) {
							ToastUtil.showToast(LoginActivity.this, "服务器繁忙，请稍候再试！");
							return;
						}
						// Appending "" turns score and balance into strings, so a score of 120
						// becomes "120". These values are set on the shared account before either
						// branch runs.
						QJAccountUtil.getAccount().setScore(
								userBean.getScore() + "");
						QJAccountUtil.getAccount().setBalance(
								userBean.getBalance() + "");
						// A userid of "0" is treated as a first login. The constant comes first,
						// so a null userid falls into the else branch.
						if ("0".equals(result.getResults().getUserid())) {
							Log.e("doWXLogin", "首次登录，");
							Bundle b = new Bundle();
							Set<String> keys = info.keySet();

							// uid and access_token are put before the loop, so an info key of the
							// same name replaces them. loginfrom and expires_in are put after the
							// loop, so they override any info value. nickname and imageurl come
							// from the info keys nickname and headimgurl.
							b.putString("uid", openid);
							b.putString("access_token", access_token);
							QJAccountUtil.setLoginWay(context, "WX");
							b.putString("nickname",
									String.valueOf(info.get("nickname")));
							b.putString("imageurl",
									String.valueOf(info.get("headimgurl")));
							for (String key : keys) {
								b.putString(key,
										String.valueOf(info.get(key)));
							}
							b.putString("loginfrom", "WX");
							b.putString("expires_in", expires_in);
							Log.e("doWXLogin", "跳转到填写信息界面");
							LoadingDialog.getInstance(LoginActivity.this).dismiss();
							// The Bundle goes to the registration screen; this activity is not
							// finished and remains beneath it.
							IntentHelper.getInstance(LoginActivity.this).gotoActivity(
									UserRegisterOtherActivity.class, b);
						} else {
							Log.e("doWXLogin", "非首次登录，");
							ToastUtil.showToast(LoginActivity.this, "登录成功");
							// This is the same isLogin extra that onActivityResult checks.
							Intent intent = new Intent();
							intent.putExtra("isLogin", true);
							setResult(RESULT_OK, intent);
							QJAccountUtil.cacheUserInfo(LoginActivity.this,
									result.getResults());
							((QJApplication) getApplication())
									.startMsgService(result.getResults());
							RadioManager.getInstance().stopQCloudLive();
							QJAccountUtil.setLoginWay(context, "WX");
							// Other components learn of the login through this broadcast action
							// and the TYPE_LOGIN_SUCCESS notification.
							sendBroadcast(new Intent(
									"me.melmedex.mobi.login_in"));
							QJUpdateListenerManager
									.getInstance()
									.notifyUpdate(
											QJUpdateListenerManager.NotifyType.TYPE_LOGIN_SUCCESS,
											null);
							finish();
						}
						// Runs after either branch, including the first-login path.
						Utils.loginAV(context);
					}
					@Override
					public void onCompleted(Exception e,
							QjResult<UserBean> result) {
						super.onCompleted(e, result);
						Log.e("doWXLogin", "onCompleted");
					}

					@Override
					public void onError(Exception e, QjResult<UserBean> result) {
						super.onError(e, result);
						LoadingDialog.getInstance(LoginActivity.this).dismiss();
						ToastUtil.showToast(context, "登录失败，请重试");
					}
				});
	}

	/**
	 * Follows the same flow as doWXLogin, but against /user/loginWithQQ. Here nickname and
	 * imageurl come from the screen_name and profile_image_url keys, and the dialog is dismissed
	 * before finishing.
	 */
	private void doQQLogin(Map<String, String> info) {
		LoadingDialog.getInstance(this).show();
		Map<String, Object> params = new HashMap<>();
		params.put("open_id", openid);
		params.put("access_token", access_token);
		params.put("expires_in", expires_in);
		Net.with(this).fetch(SystemConfig.BASEURL + "/user/loginWithQQ",
				params, new TypeToken<QjResult<UserBean>>() {
				}, new QJNetUICallback<QjResult<UserBean>>(this) {
					@Override
					public void onSuccess(QjResult<UserBean> result) {
						UserBean userBean = result.getResults();
						if (userBean == null) {
							ToastUtil.showToast(LoginActivity.this, "服务器繁忙，请稍候再试！");
							return;
						}
						QJAccountUtil.getAccount().setScore(
								userBean.getScore() + "");
						QJAccountUtil.getAccount().setBalance(
								userBean.getBalance() + "");
						if ("0".equals(result.getResults().getUserid())) {
							Bundle b = new Bundle();
							Set<String> keys = info.keySet();
							
							b.putString("uid", openid);
							b.putString("access_token", access_token);
							QJAccountUtil.setLoginWay(context, "QQ");
							b.putString("nickname",
									String.valueOf(info.get("screen_name")));
							b.putString("imageurl",
									String.valueOf(info.get("profile_image_url")));
							for (String key : keys) {
								b.putString(key,
										String.valueOf(info.get(key)));
							}
							b.putString("loginfrom", "QQ");
							b.putString("expires_in", expires_in);
							LoadingDialog.getInstance(LoginActivity.this).dismiss();
							IntentHelper.getInstance(LoginActivity.this).gotoActivity(
									UserRegisterOtherActivity.class, b);
						} else {
							ToastUtil.showToast(LoginActivity.this, "登录成功");
							Intent intent = new Intent();
							intent.putExtra("isLogin", true);
							setResult(RESULT_OK, intent);
							QJAccountUtil.cacheUserInfo(LoginActivity.this,
									result.getResults());
							((QJApplication) getApplication())
									.startMsgService(result.getResults());
							RadioManager.getInstance().stopQCloudLive();
							QJAccountUtil.setLoginWay(context, "QQ");
							LoadingDialog.getInstance(LoginActivity.this).dismiss();
							sendBroadcast(new Intent(
									"me.melmedex.mobi.login_in"));
							QJUpdateListenerManager
									.getInstance()
									.notifyUpdate(
											QJUpdateListenerManager.NotifyType.TYPE_LOGIN_SUCCESS,
											null);
							finish();
						}
						Utils.loginAV(context);
					}

					@Override
					public void onCompleted(Exception e,
							QjResult<UserBean> result) {
						super.onCompleted(e, result);
					}

					@Override
					public void onError(Exception e, QjResult<UserBean> result) {
						super.onError(e, result);
						LoadingDialog.getInstance(LoginActivity.this).dismiss();
						ToastUtil.showToast(context, "登录失败，请重试");
					}
				});
	}

	/**
	 * Sends the id under weibo_id rather than open_id, to /user/loginWithWeibo. Unlike the other
	 * two methods, it dismisses the dialog before branching, copies no further info keys into the
	 * Bundle, and shows no toast in onError.
	 */
	private void doSinaLogin(Map<String, String> info) {
		LoadingDialog.getInstance(this).show();
		Map<String, Object> params = new HashMap<>();
		params.put("weibo_id", openid);
		params.put("access_token", access_token);
		params.put("expires_in", expires_in);
		Net.with(this).fetch(SystemConfig.BASEURL + "/user/loginWithWeibo",
				params, new TypeToken<QjResult<UserBean>>() {
				}, new QJNetUICallback<QjResult<UserBean>>(this) {
					@Override
					public void onSuccess(QjResult<UserBean> result) {
						UserBean userBean = result.getResults();
						if (userBean == null) {
							ToastUtil.showToast(LoginActivity.this, "服务器繁忙，请稍候再试！");
							return;
						}
						QJAccountUtil.getAccount().setScore(
								userBean.getScore() + "");
						QJAccountUtil.getAccount().setBalance(
								userBean.getBalance() + "");
						LoadingDialog.getInstance(LoginActivity.this).dismiss();
						if ("0".equals(result.getResults().getUserid())) {
							Bundle b = new Bundle();
							b.putString("uid", openid);
							b.putString("access_token", access_token);
							b.putString("nickname",
									String.valueOf(info.get("screen_name")));
							b.putString("imageurl",
									String.valueOf(info.get("profile_image_url")));
							b.putString("loginfrom", "SINA");
							QJAccountUtil.setLoginWay(context, "SINA");
							b.putString("expires_in", expires_in);
							IntentHelper.getInstance(LoginActivity.this).gotoActivity(
									UserRegisterOtherActivity.class, b);
						} else {
							ToastUtil.showToast(LoginActivity.this, "登录成功");
							Intent intent = new Intent();
							intent.putExtra("isLogin", true);
							setResult(RESULT_OK, intent);
							QJAccountUtil.cacheUserInfo(LoginActivity.this,
									result.getResults());
							((QJApplication) getApplication())
									.startMsgService(result.getResults());
							RadioManager.getInstance().stopQCloudLive();
							QJAccountUtil.setLoginWay(context, "SINA");
							sendBroadcast(new Intent(
									"me.melmedex.mobi.login_in"));
							QJUpdateListenerManager
									.getInstance()
									.notifyUpdate(
											QJUpdateListenerManager.NotifyType.TYPE_LOGIN_SUCCESS,
											null);
							finish();
						}
						Utils.loginAV(context);
					}

					@Override
					public void onCompleted(Exception e,
							QjResult<UserBean> result) {
						super.onCompleted(e, result);
					}

					@Override
					public void onError(Exception e, QjResult<UserBean> result) {
						super.onError(e, result);
						LoadingDialog.getInstance(LoginActivity.this).dismiss();
					}
				});
	}

	/**
	 * Without a connection this returns before loginType is touched, so any earlier value remains.
	 */
	private void doUMLogin(int type) {
		if (!NetUtils.isConnect(context)) {
			ToastUtil.showToast(context, "请检查网络连接");
			return;
		}
		// loginType must be set before doOauthVerify, because both listeners read it to pick the
		// token keys and the login method.
		loginType = type;
		SHARE_MEDIA share_media = null;
		switch (type) {
		case LOGIN_TYPE_QQ:
			share_media = SHARE_MEDIA.QQ;
			break;
		case LOGIN_TYPE_SINA:
			share_media = SHARE_MEDIA.SINA;
			break;
		case LOGIN_TYPE_WX:
			share_media = SHARE_MEDIA.WEIXIN;
			break;
		default:
			break;
		}
		// Starts authorization. The result arrives in umAuthListener, which chains on to
		// getPlatformInfo.
		shareAPI.doOauthVerify(this, share_media, umAuthListener);
	}

	private void doLogin() {
		// Empty or missing input shows a toast and stops before anything is saved or sent.
		if ((login_usernams.getText() == null)
				|| login_usernams.getText().toString().equals("")) {
			ToastUtil.showToast(this, "请输入登录名");
			return;
		}
		if ((login_password.getText() == null)
				|| login_password.getText().toString().equals("")) {
			ToastUtil.showToast(this, "请输入密码");
			return;
		}
		// When ticked, this saves username, password and usercheck "true". When unticked, it keeps
		// the username, blanks the password and saves "false"; init reads these on the next visit.
		if (login_checkbox.isChecked()) {
			mUitl.save("username", login_usernams.getText().toString());
			mUitl.save("userpassword", login_password.getText().toString());
			mUitl.save("usercheck", "true");
		} else if (!login_checkbox.isChecked()) {
			mUitl.save("username", login_usernams.getText().toString());
			mUitl.save("userpassword", "");
			mUitl.save("usercheck", "false");
		}
		// 开始登录
		LoadingDialog.getInstance(this).show();
		// The password field sent is Utils.Md5String of the username followed by the password:
		// user "amy" with password "pw1" hashes the string "amypw1". The raw password is not in
		// the request.
		String md5str = String.valueOf(login_usernams.getText().toString()
				+ login_password.getText().toString());
		String md5code = Utils.Md5String(md5str);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("username", login_usernams.getText().toString());
		map.put("password", md5code);
		Net.with(this).fetch(SystemConfig.BASEURL+"/user/login", map, 
				new TypeToken<QjResult<UserBean>>() {
				},new NetUICallback<QjResult<UserBean>>(this) {
					@Override
					public void onSuccess(QjResult<UserBean> result) {
						UserBean userBean = result.getResults();
						// A missing UserBean stops here with a toast, before any account state is
						// touched.
						if(userBean == null){
							ToastUtil.showToast(LoginActivity.this, "服务器繁忙，请稍候再试！");
							return;
						}
						QJAccountUtil.getAccount().setScore(userBean.getScore()+"");
						QJAccountUtil.getAccount().setBalance(userBean.getBalance()+"");
						ToastUtil.showToast(LoginActivity.this, "登录成功");
						Intent intent = new Intent();
						intent.putExtra("isLogin", true);
						setResult(RESULT_OK, intent);
						save(userBean);
						QJAccountUtil.cacheUserInfo(LoginActivity.this, userBean);
						((QJApplication) getApplication()).startMsgService(userBean);
						RadioManager.getInstance().stopQCloudLive();
						LoadingDialog.getInstance(LoginActivity.this).dismiss();
						// Opens QJMainActivity instead of finishing. The isLogin result set above
						// reaches the caller only once this activity finishes.
						IntentHelper.getInstance(LoginActivity.this).gotoActivity(
								QJMainActivity.class);
						Utils.loginAV(context);
						sendBroadcast(new Intent("me.melmedex.mobi.login_in"));
						QJUpdateListenerManager.getInstance().notifyUpdate(
								QJUpdateListenerManager.NotifyType.TYPE_LOGIN_SUCCESS, null);
					};
					@Override
	                public void onError(Exception e, QjResult<UserBean> result) {
	                    super.onError(e, result);
	                    LoadingDialog.getInstance(LoginActivity.this).dismiss();
	                }
		});
	}

	/**
	 * Receives the OAuth result from doOauthVerify and stores the token fields for the login
	 * methods.
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA share_media, int i,
				Map<String, String> info) {
			LoadingDialog.getInstance(LoginActivity.this).dismiss();
			Log.e(TAG, "UMENG  code" + i);
			Log.d("TestData", "第三方授权成功");
			ToastUtil.showToast(context, "授权成功");				
			if (loginType == LOGIN_TYPE_QQ) {
				// QQ and SINA take the id from the uid key through String.valueOf, so a missing
				// value becomes the text "null". WEIXIN reads the openid key directly, so a
				// missing value there stays null.
				openid = String.valueOf(info.get("uid"));
				access_token = String.valueOf(info.get("access_token"));
				expires_in = info.get("expires_in");	
				// Profile info is requested only after the tokens are stored, because the login
				// methods that umPlatformListener calls send those stored fields.
				shareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ,
						umPlatformListener);
			} else if (loginType == LOGIN_TYPE_SINA) {
				openid = String.valueOf(info.get("uid"));
				access_token = String.valueOf(info.get("access_token"));
				expires_in = info.get("expires_in");
				shareAPI.getPlatformInfo(LoginActivity.this,
						SHARE_MEDIA.SINA, umPlatformListener);
			} else if (loginType == LOGIN_TYPE_WX) {				
				openid = info.get("openid");
				expires_in = info.get("expires_in");
				access_token = info.get("access_token");
				shareAPI.getPlatformInfo(LoginActivity.this,
						SHARE_MEDIA.WEIXIN, umPlatformListener);
			}
		}			

		@Override
		public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
			Log.d("TestData", "第三方授权异常");
			LoadingDialog.getInstance(LoginActivity.this).dismiss();
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media, int i) {
			Log.d("TestData", "第三方授权取消");
			LoadingDialog.getInstance(LoginActivity.this).dismiss();
		}
	};

	/**
	 * Receives the profile map and passes it to the login method that loginType selects, where it
	 * becomes the info parameter.
	 */
	private UMAuthListener umPlatformListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA share_media, int i,
				Map<String, String> info) {
			Log.e("TestData", i + "");
			if (loginType == LOGIN_TYPE_WX) {
				doWXLogin(info);
			} else if (loginType == LOGIN_TYPE_SINA) {
				doSinaLogin(info);
			} else if (loginType == LOGIN_TYPE_QQ) {
				doQQLogin(info);
			}
			// 只记录字段名，不记录可能含令牌的字段值
			StringBuilder sb = new StringBuilder();
			Set<String> keys = info.keySet();
			for (String key : keys) {
				sb.append(key + "\r\n");
			}
			Log.e("TestData", sb.toString());
		}

		// Profile failures and cancels are ignored here, so no server login is attempted.
		@Override
		public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media, int i) {
		}
	};

	/**
	 * Writes each group id as a boolean true key in the SystemConfig.Group_Config preferences: ids
	 * {"a","b"} set a=true and b=true. Existing keys are not cleared, null groupIds writes
	 * nothing, and commit writes synchronously on the calling thread.
	 */
	private void save(UserBean userBean) {
		preferences = getSharedPreferences(SystemConfig.Group_Config, MODE_PRIVATE);
		String[] groupIds = userBean.getGroupids();

		if (groupIds != null) {
			SharedPreferences.Editor editor = preferences.edit();
			for (int i = 0; i < groupIds.length; i++) {
				editor.putBoolean(groupIds[i], true);
			}
			editor.commit();
		}
	}
}
