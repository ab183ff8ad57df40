/*
 * A base activity that, on create, registers with the update manager and with ActivityManager, and
 * undoes both on destroy. It watches for the screen turning off and for the Home key. If the
 * gesture lock is on and a password is stored, it opens GesturePasswordActivity, either right away
 * when the screen goes off or on the next resume after a Home press. The Home listener runs only
 * between onResume and onPause.
 */
package me.melmedex.mobi.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import me.melmedex.mobi.ActivityManager;
import me.melmedex.mobi.R;
import me.melmedex.mobi.broadcastreceiver.HomeListener;
import me.melmedex.mobi.broadcastreceiver.ScreenObserver;
import me.melmedex.mobi.moudle.gesturepassword.GesturePasswordActivity;
import me.melmedex.mobi.utils.LockUtil;

import org.rentatra.framework.app.BaseActivity;

public abstract class QjActivity extends BaseActivity implements QJUpdateListenerManager.IUpdateListener {


    /**
     * Set by a Home press and cleared only when the lock screen is launched. If the lock is off it
     * stays true, so a later resume with the lock on still shows the lock screen.
     */
    private boolean isHomeIn=false;
    private Context context;
    private ScreenObserver mScreenObserver;
    private HomeListener mHomeListen=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("come from",""+getClass().getSimpleName());
        context=this;
        // Registration here is paired with removal in onDestroy, so the singleton does not keep a
        // destroyed activity.
        QJUpdateListenerManager.getInstance().addListener(this);
        ActivityManager.getActivityManager(getApplicationContext()).putActivity(this);
        initHomeListen();
        mScreenObserver = new ScreenObserver(this);
        mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
            @Override
            public void onScreenStateChange(boolean isScreenOn) {
                // 熄屏时若开启了手势密码，则显示解锁界面
                if (!isScreenOn) {
                    // Both checks are needed: the lock must be switched on and the stored password
                    // must be non-empty.
                    if (LockUtil.getPwdStatus(context) && LockUtil.getPwd(context).length() > 0) {
                        Intent intent = new Intent(context, GesturePasswordActivity.class);
                        // REORDER_TO_FRONT brings an existing GesturePasswordActivity forward
                        // instead of stacking a second copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // mHomeListen is created by initHomeListen in onCreate, so it is non-null by the time
        // onResume runs.
        mHomeListen.start();
        if(isHomeIn==true){
            if (LockUtil.getPwdStatus(context) && LockUtil.getPwd(context).length() > 0) {
                isHomeIn=false;
                Intent intent = new Intent(context, GesturePasswordActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here means a Home press is only recorded while this activity is in the
        // foreground.
        mHomeListen.stop();
    }

    @Override
    protected void onDestroy() {
        // The screen observer is stopped before super.onDestroy so no screen callback starts an
        // activity after teardown.
        if (null != mScreenObserver)
            mScreenObserver.stopScreenStateUpdate();
        super.onDestroy();
        QJUpdateListenerManager.getInstance().removeListener(this);
        ActivityManager.getActivityManager(getApplicationContext()).removeActivity(this);
    }
    @Override
    public void onUpdate(final QJUpdateListenerManager.NotifyType type, Object object) {
    }

    @Override
    public int getActionBarLayout() {
        return R.layout.action_layout;
    }


    @Override
    public View getActionBarView() {
        return super.getActionBarView();
    }

    @Override
    public void setActionAvatarBtn(String avatarURL, View.OnClickListener listener) {
        // An empty or null URL goes to the ForXLJ variant, which is given only the listener.
        if(TextUtils.isEmpty(avatarURL)){
            super.setActionAvatarBtnForXLJ( listener);
        }else {
            super.setActionAvatarBtn(avatarURL,listener);
        }
    }

    /**
     * 创建监听Home键的监听。
     */
    private void initHomeListen() {
        mHomeListen = new HomeListener(this);
        mHomeListen.setOnHomeBtnPressListener(new HomeListener.OnHomeBtnPressLitener() {
            @Override
            public void onHomeBtnPress()
            {
                isHomeIn=true;
            }

            @Override
            public void onHomeBtnLongPress()
            {
            }
        });
    }
}
