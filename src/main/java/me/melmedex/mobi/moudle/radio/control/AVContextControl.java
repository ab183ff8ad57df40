/*
 * Drives one audio-video SDK session through login, start and stop, and reports the end of each by
 * broadcast. startAVContext must run first: it builds the config and keeps the signature that
 * login uses to sign in to the TIM manager. A successful login leads to startContext, which
 * creates and starts an AVContext only when none exists. The start callback destroys the context
 * and logs out on a nonzero result, or broadcasts ACTION_START_CONTEXT_COMPLETE on zero.
 * stopAVContext stops an existing context, and its callback destroys it and broadcasts
 * ACTION_CLOSE_CONTEXT_COMPLETE.
 */
package me.melmedex.mobi.moudle.radio.control;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.tencent.av.sdk.AVContext;

public class AVContextControl {

	private final String TAG = "AVContextControl";
	private AVContext avContext = null;
	//应用id
    private final int APPID = 1400000335;
    //账号类型
    private final int ACCOUNTTYPE = 141;
    
    private Context context;
    private static boolean isStartContext = false;
    
    private String mSelfIdentifier = "";
    
    /**
     * True from the call to avContext.start until the start callback runs.
     */
    private boolean mIsInStartContext = false;
    private boolean mIsInStopContext = false;
    private String userSig;
    private AVContext.Config config;

    public AVContextControl(Context context) {
    	this.context = context;
	}
    
	public AVContext getAvContext() {
		return this.avContext;
	}

	public boolean hasAVContext() {
		return avContext != null;
	}
	
    public String getSelfIdentifier() {
        return mSelfIdentifier;
    }
    
    public void startAVContext(String identifier , String userSig) {
	  //// Android 视频接口
	  //// 步骤1：创建AVContext
		this.config = new AVContext.Config();
		this.config.sdkAppId = APPID;
	    this.config.accountType = String.valueOf(ACCOUNTTYPE);
	    this.config.appIdAt3rd = Integer.toString(APPID);
	    this.config.identifier = identifier;
	    this.userSig = userSig;
	    //登录腾讯云视频通信服务
	    login();
	}

	public void stopAVContext() {
    	if (hasAVContext()) {
			//// 步骤4：关闭SDK
  	      avContext.stop(mStopContextCompleteCallback);
  	      // Set after stop is called; avDestroy clears it when the stop callback runs.
  	      mIsInStopContext = true;
  	    }
	}
	

	// 步骤1.2 登录
    private void login() {
    	TIMManager.getInstance().init(context);
        TIMUser user = new TIMUser();
        user.setAccountType(String.valueOf(ACCOUNTTYPE));
        user.setAppIdAt3rd(String.valueOf(APPID));
        user.setIdentifier(config.identifier);
        TIMManager.getInstance().login(config.sdkAppId, user, userSig, new TIMCallBack() {
            @Override
            public void onSuccess() {
            	RadioLog.d(TAG, "avContext login success");
            	startContext();
            }
            @Override
            public void onError(int errorCode, String errorInfo) {
            	RadioLog.d(TAG, "avContext login error, errorCode = " + errorCode);
            	// A failed login goes through the start callback, so its nonzero code takes the
            	// same teardown path as a failed start.
            	mStartContextCompleteCallback.OnComplete(errorCode);
            }
        });
    }

	/**
	 * Returns 0 when a new context is being created and started, and 1 when one already exists and
	 * nothing is done.
	 */
	int startContext() {
		int result = 0;
		// 增加对avContext是否为空的判断，如果为空才会创建，不为空忽略
	    if (!hasAVContext()) {
	    	RadioLog.d(TAG, "startContext() has not AVContext");
	    	onAVSDKCreate(true, 0, 0);
	    } else {
	    	RadioLog.d(TAG, "startContext() has AVContext");
	    	result = 1;
	    }

	    return result;
	}
	
	// 步骤2：创建AVContext
	private void onAVSDKCreate(boolean bSucc, long TinyID, int reason) {
		RadioLog.d(TAG, "onAVSDKCreate()");
		// With bSucc false, no context is created, and reason is reported as the start result.
		if (bSucc) {
	      // 创建AVContext对象
	      avContext = AVContext.createInstance(context, config);
	      
	      mSelfIdentifier = config.identifier;
	      
	      // 调用start方法，启动SDK
	      int ret = avContext.start(mStartContextCompleteCallback);
	      
	      RadioLog.d(TAG, "onAVSDKCreate ret " + ret);
	      mIsInStartContext = true;
	    } else {
	      mStartContextCompleteCallback.OnComplete(reason);
	    }
	  }
	
	private AVContext.StartCallback mStartContextCompleteCallback = new AVContext.StartCallback() {
		// 步骤3：启动完成回调
		@Override
		public void OnComplete(int result) {
			mIsInStartContext = false;
			// Any nonzero result clears avContext, so hasAVContext turns false and a later
			// startContext creates a fresh context.
			if (result != 0) {
				if (avContext != null) {
					avContext.destroy();
					TIMManager.getInstance().logout();
				}
				avContext = null;
			} else {
				// 启动完成，发送广播
				context.sendBroadcast(new Intent("me.melmedex.mobi.ACTION_START_CONTEXT_COMPLETE"));
			}
		}
	};

	/**
	 * Requires a live avContext; it logs out before destroying the context and sends the same
	 * close broadcast as avDestroy.
	 */
	private void logout() {
		TIMManager.getInstance().logout();
	 	avContext.destroy();
	 	avContext = null;
	 	context.sendBroadcast(new Intent("me.melmedex.mobi.ACTION_CLOSE_CONTEXT_COMPLETE"));
	 	Log.d(TAG, "logout");
	}

  private AVContext.StopCallback mStopContextCompleteCallback = new AVContext.StopCallback() {
	  @Override
	  public void OnComplete() {
		  avDestroy(true);
	  }
	};

  /**
   * Reached only from the stop callback, which stopAVContext registers only while a context
   * exists, so avContext is non-null here.
   */
  private void avDestroy(boolean bFromSelf) {
	  // 步骤5：销毁AVContext
	  avContext.destroy();
	  avContext = null;
	  mIsInStopContext = false;
	  isStartContext = false;
	  context.sendBroadcast(new Intent("me.melmedex.mobi.ACTION_CLOSE_CONTEXT_COMPLETE"));
  }
  
}
