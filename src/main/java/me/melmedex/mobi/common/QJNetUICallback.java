/*
 * A base network callback that sorts each response before subclass code sees it. It first
 * dismisses the loading dialog. On error code 0 it caches score and balance in storage and on the
 * current account, broadcasts TYPE_SCORE_UPDATED, and then calls both onSuccess overloads. Code 50
 * clears the account and opens login, but only from an Activity context. Any other code shows
 * errorStr as a toast, and an exception or a null result goes to both onError overloads.
 */
package me.melmedex.mobi.common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.IResult;
import org.rentatra.framework.network.NetUICallback;

public abstract class QJNetUICallback<T extends IResult> extends NetUICallback<T> {

    private static final String TAG = QJNetUICallback.class.getSimpleName();

    public QJNetUICallback(Context context) {
        super(context);
    }

    @Override
    public void onCompleted(Exception e, T result) {
        // Runs before any branch, so the dialog closes on success, on a server error and on a
        // failure alike.
        LoadingDialog.getInstance(mContext).dismiss();

        if (e == null && result != null) {
            if (result.errorCode() == 0) {
                // Storage is written before the listeners are notified, so a listener that reads
                // the cached values sees the new score and balance.
                QJAccountUtil.cacheUserProperty(mContext, "score", String.valueOf(result.score()));
                QJAccountUtil.cacheUserProperty(mContext, "balance", String.valueOf(result.balance()));

                String score = String.valueOf(result.score());
                String balance = String.valueOf(result.balance());

                QJAccountUtil.getAccount().setScore(score);
                QJAccountUtil.getAccount().setBalance(balance);

                Map<String, String> data = new HashMap<String, String>();
                data.put("score", String.valueOf(score));
                data.put("balance", String.valueOf(balance));

                // Listeners get the score update before onSuccess runs.
                QJUpdateListenerManager.getInstance().notifyUpdate(QJUpdateListenerManager.NotifyType.TYPE_SCORE_UPDATED, data);
                onSuccess(result);
                // Both overloads are called, so a subclass may override either one; requestFlag
                // comes from the base callback.
                onSuccess(result, requestFlag);

                Log.d(TAG, "onCompleted: result = " + result);
            } else if (result.errorCode() == 50) {
                // If the context is not an Activity, code 50 does nothing: no toast, no logout and
                // no navigation.
                if (mContext != null && mContext instanceof Activity) {
                    ToastUtil.showToast(mContext, "请登录");
                    QJAccountUtil.destroyAccount(mContext);
                    IntentHelper.getInstance(mContext).gotoActivity(LoginActivity.class);
                }
            } else {
                ToastUtil.showToast(mContext, result.errorStr());
            }
        } else {
            // Reached when e is non-null or result is null, so onError may receive a null result
            // or a null exception.
            onError(e, result);
            onError(e, result, requestFlag);

        }

    }
}
