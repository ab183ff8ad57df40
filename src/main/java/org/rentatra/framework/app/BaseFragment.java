/*
 * Lets fragments drive the host activity's action bar: each ActionBar method takes a BaseActivity
 * and forwards to the method of the same name there. initActionBar runs on every onResume and on
 * each onFragmentShow call, so the fragment reapplies its bar settings whenever it comes to the
 * front. onResume casts the host to BaseActivity, so these fragments need a BaseActivity host.
 * Events go to the activity through the OnFragmentInteractionListener captured in onAttach.
 */
package org.rentatra.framework.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();

    /**
     * Null when the host activity does not implement OnFragmentInteractionListener, since the
     * failed cast in onAttach is swallowed.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Reassigned in onAttach, onActivityCreated and onFragmentShow, each time to the current host.
     */
    protected Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        try {
            // A host that does not implement the listener throws ClassCastException here; it is
            // caught and mListener stays null.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (Exception ignore) {
            //可能没有实现该接口
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this fragment restores its action bar; a host
        // that is not a BaseActivity throws ClassCastException here.
        initActionBar((BaseActivity) getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
    }

    /**
     * Lets a caller reapply the action bar outside onResume, for instance when the fragment is
     * made visible by a show transaction, which does not resume it.
     */
    public void onFragmentShow(BaseActivity activity) {
        context = activity;
        initActionBar(activity);
    }

    /**
     * 设置ActionBar
     */
    protected abstract void initActionBar(BaseActivity activity);

    /**
     * Returns every control to the hidden state set by BaseActivity.resetActionBar, ready for
     * initActionBar to reconfigure.
     */
    protected void resetActionBar(BaseActivity activity) {
        activity.resetActionBar();
    }

    /**
     * 在Fragment内部回调事件给Activity
     *
     * @param args 参数
     */
    protected final void invokeOnFragmentInteractionListener(Bundle args) {
        // Needs a host that implements OnFragmentInteractionListener; otherwise mListener is null
        // and this throws NullPointerException.
        mListener.onFragmentInteraction(this, args);
    }
    //region ActionBar控制代码
    public void setActionBarRightBtnVisibility(BaseActivity activity, final int visibility) {
        activity.setActionBarRightBtnVisibility(visibility);
    }

    public void setActionTitle(BaseActivity activity, int title) {
        activity.setActionTitle(title);
    }

    public void setActionTitle(BaseActivity activity, CharSequence title) {
        activity.setActionTitle(title);
    }

    public void setActionTitleView(BaseActivity activity, View titleView) {
        activity.setActionTitleView(titleView);
    }

    public void enableActionBackBtn(BaseActivity activity) {
        activity.enableActionBackBtn();
    }

    public void setActionAvatarBtn(BaseActivity activity, String avater, View.OnClickListener listener) {
        activity.setActionAvatarBtn(avater, listener);
    }

    public void setActionAvatarBtnForXlj(BaseActivity activity, String avater, View.OnClickListener listener) {
        activity.setActionAvatarBtnForXLJ(listener);
    }

    public void resetAvatar(BaseActivity activity) {
        activity.resetAvatar();
    }

    public void setAvatar(BaseActivity activity, String avatar) {
        activity.setAvatar(avatar);
    }

    /**
     * 设置ActionBar的左边按钮
     *
     * @param resIcon
     * @param onClickListener
     */
    public void setActionLeftBtn(BaseActivity activity, int resIcon, View.OnClickListener onClickListener) {
        activity.setActionLeftBtn(resIcon, onClickListener);
    }

    /**
     * 改变ActionBar左边btn icon
     *
     * @param resIcon
     */
    public void changeActionLeftIcon(BaseActivity activity, int resIcon) {
        activity.changeActionLeftIcon(resIcon);
    }

    /**
     * 设置ActionBar的右边按钮
     *
     * @param resIcon
     * @param onClickListener
     */
    public void setActionRightBtn(BaseActivity activity, int resIcon, View.OnClickListener onClickListener) {
        activity.setActionRightBtn(resIcon, onClickListener);
    }

    /**
     * 通过文字设置ActionBar右边的字
     *
     * @param text
     * @param onClickListener
     */
    public void setActionRightBtn(BaseActivity activity, String text, View.OnClickListener onClickListener) {
        activity.setActionRightBtn(text, onClickListener);
    }

    /**
     * 改变ActionBar右边btn icon
     *
     * @param resIcon
     */
    public void changeActionRightIcon(BaseActivity activity, int resIcon) {
        activity.changeActionRightIcon(resIcon);
    }

    public void showActionBar(BaseActivity activity) {
        activity.showActionBar();
    }

    public void hideLeftButton(BaseActivity activity) {
        activity.hideLeftButton();
    }

    public void hideRightButton(BaseActivity activity) {
        activity.hideRightButton();
    }

    public void showLeftButton(BaseActivity activity) {
        activity.showLeftButton();
    }

    public void showRightButton(BaseActivity activity) {
        activity.showRightButton();
    }

    public void hideLeftAndRightButton(BaseActivity activity) {
        activity.hideLeftAndRightButton();
    }

    public void showLeftAndRightButton(BaseActivity activity) {
        activity.showLeftAndRightButton();
    }

    public View getAvatarView(BaseActivity activity) {
        return activity.getAvatarView();
    }

    public void hideActionBar(BaseActivity activity) {
        activity.hideActionBar();
    }
    //endregion

    private BaseActivity getBaseActivity() {
        return ((BaseActivity) getActivity());
    }
}
