/*
 * Builds a host activity whose support action bar can carry a custom view inflated from a layout
 * the subclass supplies, with methods that switch that view's title, left button, avatar and right
 * buttons on and off. onCreate runs setupActionBar, which inflates and installs the view and then
 * calls resetActionBar followed by the subclass's initActionBar, so every control starts hidden
 * before the subclass configures it. The inflated view is kept in actionBarView, and each control
 * method first checks it for null, so with no custom layout they do nothing. The back and
 * left-button methods hide the avatar layout, and the avatar methods hide the left button.
 * Fragment placement goes to FragmentUtils, with the window content area as the default container.
 */
package org.rentatra.framework.app;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.RoundedImageView;

import org.rentatra.framework.R;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.FragmentUtils;

public abstract class BaseActivity extends ActionBarActivity implements OnFragmentInteractionListener {
    /**
     * Uses the runtime class, so each subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Set in setupActionBar; null when getActionBarLayout returns 0, which turns every control
     * method below into a no-op.
     */
    private View actionBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom view is installed before any hide, so a hidden bar still has its controls
        // ready for a later showActionBar.
        setupActionBar();
        if (!displayActionBar()) {
            getSupportActionBar().hide();
        }
    }

    /**
     * 初始化自定义ActionBar
     */
    public void setupActionBar() {
        // Each call to getActionBarView inflates a fresh view; only the one assigned here is
        // installed and kept.
        actionBarView = getActionBarView();
        if (actionBarView != null) {
            // 自定义的一些操作
            getSupportActionBar().setCustomView(actionBarView, new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER));
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setElevation(0);
            // Relies on the support action bar placing the custom view directly inside a Toolbar;
            // zeroing the content insets lets the MATCH_PARENT view span the full bar width
            // instead of starting after the default start inset.
            Toolbar parent = (Toolbar) actionBarView.getParent();
            parent.setContentInsetsAbsolute(0, 0);
        }
        //初始化自定义ActionBar
        resetActionBar();
        initActionBar();
    }

    /**
     * Called after the action bar has been set up and reset; subclasses configure it here.
     */
    protected abstract void initActionBar();

    /**
     * 屏蔽ActionBar显示(使用默认的ActionBar，不自定义样式的)
     *
     * @return true
     */
    protected boolean displayActionBar() {
        // Returning false makes onCreate hide the bar right after setup; showActionBar can bring
        // it back.
        return true;
    }

    /**
     * 获取ActionBar自定义View
     * 如果有添加默认的ActionBar样式，返回为null
     *
     * @return
     */
    public View getActionView() {
        // Returns the installed custom view, or null when no layout was supplied or setupActionBar
        // has not run yet.
        if (actionBarView != null){
            return actionBarView;
        }
        return null;
    }

    //region ActionBar控制代码

    /**
     * 重置ActionBar
     */
    protected void resetActionBar() {
        // The layout from getActionBarLayout must contain every id looked up here, since each
        // result is used without a null check.
        if (actionBarView != null) {
            ViewGroup layout = (ViewGroup) actionBarView.findViewById(R.id.action_title_comp_layout);
            TextView textView = (TextView) actionBarView.findViewById(R.id.action_title_text);
            Button leftButton = (Button) actionBarView.findViewById(R.id.action_left_btn);
            View relet = actionBarView.findViewById(R.id.action_right_reletivenums);
            ViewGroup rightLayout = (ViewGroup) actionBarView.findViewById(R.id.action_right_layout);
            Button rightButton = (Button) actionBarView.findViewById(R.id.action_right_btn);
            ImageButton rightImageButton = (ImageButton) actionBarView.findViewById(R.id.action_right_img_btn);
            ViewGroup rightAvatarLayout = (ViewGroup) actionBarView.findViewById(R.id.action_avatar_layout);

            // The left button becomes INVISIBLE rather than GONE, so it keeps its space while the
            // other controls collapse.
            layout.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            rightAvatarLayout.setVisibility(View.GONE);
            leftButton.setVisibility(View.INVISIBLE);
            rightImageButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            relet.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the container with id action_right_layout, not single buttons; its children keep
     * their own visibility, so setting VISIBLE again brings back whatever was showing before.
     */
    public void setActionBarRightBtnVisibility(int visibility) {
        if (actionBarView != null) {
            ViewGroup rightLayout = (ViewGroup) actionBarView.findViewById(R.id.action_right_layout);
            rightLayout.setVisibility(visibility);
        }
    }

    /**
     * 获取ActionBar自定义layout
     * 这个方法用于将自定义布局inflate成View供给container操作
     *
     * @return
     */
    public View getActionBarView() {
        // A layout id of 0, the default from getActionBarLayout, means no custom action bar.
        final int layoutId = getActionBarLayout();
        if (layoutId != 0) {
            // Inflated with a null root, so layout params from the XML root are dropped;
            // setupActionBar supplies MATCH_PARENT params when it installs the view.
            return getLayoutInflater().inflate(layoutId, null);
        }
        return null;
    }

    /**
     * Subclasses return a layout resource id here; that layout must provide the ids the control
     * methods look up.
     */
    public int getActionBarLayout() {
        return 0;
    }

    /**
     * 设置ActionBar表题
     *
     * @param title
     */
    public void setActionTitle(int title) {
        // Resolves the string resource, then shows it through the CharSequence overload.
        setActionTitle(getResources().getString(title));
    }

    /**
     * The argument goes to setBackgroundResource, so it must be a color or drawable resource id,
     * not an ARGB value.
     */
    public void setActionBarBackgroud(int color) {
        if (actionBarView != null) {
            RelativeLayout layout = (RelativeLayout) actionBarView.findViewById(R.id.action_layout);
            layout.setBackgroundResource(color);
        }
    }

    public void setActionTitle(CharSequence title) {
        if (actionBarView != null) {
            ViewGroup layout = (ViewGroup) actionBarView.findViewById(R.id.action_title_comp_layout);
            TextView textView = (TextView) actionBarView.findViewById(R.id.action_title_text);

            // Plain title text and the composite title container are mutually exclusive; showing
            // text collapses any view set by setActionTitleView.
            layout.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(title);
        }
    }

    public void setActionTitle(CharSequence title, int color) {
        if (actionBarView != null) {
            ViewGroup layout = (ViewGroup) actionBarView.findViewById(R.id.action_title_comp_layout);
            TextView textView = (TextView) actionBarView.findViewById(R.id.action_title_text);
            // Here color is an ARGB int, unlike setActionBarBackgroud; it stays on the TextView
            // for later setActionTitle calls, since resetActionBar does not restore it.
            textView.setTextColor(color);
            layout.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(title);
        }
    }

    public void setActionTitleView(View view) {
        if (actionBarView != null) {
            ViewGroup layout = (ViewGroup) actionBarView.findViewById(R.id.action_title_comp_layout);

            actionBarView.findViewById(R.id.action_title_text).setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            // Old content is cleared so the container holds only the new view; the view must not
            // already have a parent, or addView throws IllegalStateException.
            layout.removeAllViewsInLayout();
            layout.addView(view);
        }
    }

    public void enableActionBackBtn() {
        if (actionBarView != null) {
            Button leftButton = (Button) actionBarView.findViewById(R.id.action_left_btn);
            ViewGroup rightAvatarLayout = (ViewGroup) actionBarView.findViewById(R.id.action_avatar_layout);
            // Showing the back button hides the avatar layout; setActionAvatarBtn does the
            // reverse.
            rightAvatarLayout.setVisibility(View.GONE);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back navigation runs only when isBackPressed returns true, so a subclass can
                    // intercept the tap by overriding it.
                    if (isBackPressed()) {
                        BaseActivity.this.onBackPressed();
                    }
                }
            });
        }
    }

    public void enableActionBackBtn(View.OnClickListener listener) {
        if (actionBarView != null) {
            Button leftButton = (Button) actionBarView.findViewById(R.id.action_left_btn);
            ViewGroup rightAvatarLayout = (ViewGroup) actionBarView.findViewById(R.id.action_avatar_layout);
            rightAvatarLayout.setVisibility(View.GONE);
            leftButton.setVisibility(View.VISIBLE);
            // The caller's listener replaces the default back handling entirely; isBackPressed is
            // not consulted.
            leftButton.setOnClickListener(listener);
        }
    }

    /**
     * Consulted only by the listener set in enableActionBackBtn(); true by default.
     */
    protected boolean isBackPressed() {
        return true;
    }

    /**
     * 设置ActionBar右头像按钮
     *
     * @param avater
     * @param listener
     */
    public void setActionAvatarBtn(String avater, View.OnClickListener listener) {
        if (actionBarView != null) {
            Button leftButton = (Button) actionBarView.findViewById(R.id.action_left_btn);
            ViewGroup rightAvatarLayout = (ViewGroup) actionBarView.findViewById(R.id.action_avatar_layout);
            RoundedImageView rightAvatar = (RoundedImageView) actionBarView.findViewById(R.id.action_avatar);

            // Uses GONE, unlike the INVISIBLE from resetActionBar, so the left button gives up its
            // space while the avatar shows.
            leftButton.setVisibility(View.GONE);
            rightAvatarLayout.setVisibility(View.VISIBLE);
            // The listener goes on the avatar layout, so the whole area around the image responds
            // to taps.
            rightAvatarLayout.setOnClickListener(listener);
            // The image is loaded from the avater string through Net.displayImage, with the
            // default avatar drawable passed as the third argument.
            Net.displayImage(avater, rightAvatar, R.drawable.xlj_default_avatar);
        }
    }

    /**
     * 设置ActionBar右头像按钮
     *
     * @param listener
     */
    public void setActionAvatarBtnForXLJ( View.OnClickListener listener) {
        if (actionBarView != null) {
            Button leftButton = (Button) actionBarView.findViewById(R.id.action_left_btn);
            ViewGroup rightAvatarLayout = (ViewGroup) actionBarView.findViewById(R.id.action_avatar_layout);
            RoundedImageView rightAvatar = (RoundedImageView) actionBarView.findViewById(R.id.action_avatar);
            leftButton.setVisibility(View.GONE);
            rightAvatarLayout.setVisibility(View.VISIBLE);
            rightAvatarLayout.setOnClickListener(listener);
            // Same visibility switch as setActionAvatarBtn, but the image is set to the fixed
            // default avatar drawable and nothing is loaded.
            rightAvatar.setImageResource(R.drawable.xlj_default_avatar);
        }
    }

    public void resetAvatar(){
        if (actionBarView != null) {
            RoundedImageView rightAvatar = (RoundedImageView) actionBarView.findViewById(R.id.action_avatar);
            // Changes only the image; visibility and click listener stay as they were.
            rightAvatar.setImageResource(R.drawable.xlj_default_avatar);
        }
    }

    public void setAvatar(String avatar){
        if (actionBarView != null){
            RoundedImageView rightAvatar = (RoundedImageView) actionBarView.findViewById(R.id.action_avatar);
            // Calls Net.displayImage without the default drawable argument; visibility is not
            // changed, so the avatar layout must already be shown for the image to be seen.
            Net.displayImage(avatar, rightAvatar);
        }
    }

    /**
     * 设置ActionBar的左边按钮
     *
     * @param resIcon
     * @param onClickListener
     */
    public void setActionLeftBtn(int resIcon, View.OnClickListener onClickListener) {
        if (actionBarView != null) {
            Button leftBtn = (Button) actionBarView.findViewById(R.id.action_left_btn);
            ViewGroup rightAvatarLayout = (ViewGroup) actionBarView.findViewById(R.id.action_avatar_layout);
            rightAvatarLayout.setVisibility(View.GONE);
            // Clears any compound icon left by setActionLeftBtnComp or changeActionLeftIcon;
            // together with the empty text, only the background image shows.
            leftBtn.setCompoundDrawables(null, null, null, null);
            leftBtn.setVisibility(View.VISIBLE);
            // The icon is the button background, so it is scaled to the button's bounds.
            leftBtn.setBackgroundResource(resIcon);
            leftBtn.setText("");
            leftBtn.setOnClickListener(onClickListener);
        }
    }

    public void setActionLeftBtnComp(int resIcon, View.OnClickListener onClickListener) {
        if (actionBarView != null) {
            Button leftBtn = (Button) actionBarView.findViewById(R.id.action_left_btn);
            ViewGroup rightAvatarLayout = (ViewGroup) actionBarView.findViewById(R.id.action_avatar_layout);
            rightAvatarLayout.setVisibility(View.GONE);


            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size first; a 24x24 icon gets bounds (0, 0, 24, 24).
            Resources res = leftBtn.getResources();
            Drawable dr = res.getDrawable(resIcon);
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            // The background is not reset here, so a background icon from an earlier
            // setActionLeftBtn stays behind the compound icon and text.
            leftBtn.setCompoundDrawables(dr, null, null, null);

            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setText("返回");
            leftBtn.setTextColor(Color.parseColor("#fff100"));
            leftBtn.setOnClickListener(onClickListener);
        }
    }

    /**
     * 改变ActionBar左边btn icon
     *
     * @param resIcon
     */
    public void changeActionLeftIcon(int resIcon) {
        if (actionBarView != null) {
            Button leftBtn = (Button) actionBarView.findViewById(R.id.action_left_btn);
            // Replaces only the left compound drawable; text and listener set earlier are kept.
            Drawable dr = getResources().getDrawable(resIcon);
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            leftBtn.setCompoundDrawables(dr, null, null, null);
        }
    }

    public void changeActionLeftText(CharSequence text){
        if (actionBarView != null) {
            Button leftBtn = (Button) actionBarView.findViewById(R.id.action_left_btn);
            leftBtn.setText(text);
        }
    }

    /**
     * 通过文字设置ActionBar右边的字
     *
     * @param text
     * @param onClickListener
     */
    public void setActionRightBtn(String text, View.OnClickListener onClickListener) {
        if (actionBarView != null) {
            Button rightBtn = (Button) actionBarView.findViewById(R.id.action_right_btn);
            ImageButton imageButton = (ImageButton) actionBarView.findViewById(R.id.action_right_img_btn);
            // The text button and image button on the right are mutually exclusive; this overload
            // shows the text one.
            imageButton.setVisibility(View.GONE);
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setText(text);
            rightBtn.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置ActionBar的右边按钮
     *
     * @param resIcon
     * @param onClickListener
     */
    public void setActionRightBtn(int resIcon, View.OnClickListener onClickListener) {
        if (actionBarView != null) {
            Button rightBtn = (Button) actionBarView.findViewById(R.id.action_right_btn);
            ImageButton imageButton = (ImageButton) actionBarView.findViewById(R.id.action_right_img_btn);
            // Inverse of the text overload: the image button is shown and the text button
            // collapsed.
            rightBtn.setVisibility(View.GONE);
            imageButton.setVisibility(View.VISIBLE);
            imageButton.setImageDrawable(getResources().getDrawable(resIcon));
            imageButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * 改变ActionBar右边btn icon
     *
     * @param resIcon
     */
    public void changeActionRightIcon(int resIcon) {
        if (actionBarView != null) {
            //更新icon
            ImageButton rightImageButton = (ImageButton) actionBarView.findViewById(R.id.action_right_img_btn);
            // Only the icon changes; visibility and listener stay as set by setActionRightBtn.
            rightImageButton.setImageDrawable(getResources().getDrawable(resIcon));
        }
    }
//endregion

    public void showActionBar() {
        getSupportActionBar().show();
    }

    public void hideLeftButton() {
        if (actionBarView != null) {
            // INVISIBLE keeps the button's space, the same state resetActionBar leaves it in.
            actionBarView.findViewById(R.id.action_left_btn).setVisibility(View.INVISIBLE);
        }
    }

    public void hideRightButton() {
        if (actionBarView != null) {
            // Affects only the text button; an image button shown by setActionRightBtn(int, ...)
            // stays visible.
            actionBarView.findViewById(R.id.action_right_btn).setVisibility(View.INVISIBLE);
        }
    }

    public void showLeftButton() {
        if (actionBarView != null) {
            actionBarView.findViewById(R.id.action_left_btn).setVisibility(View.VISIBLE);
        }
    }

    public void showRightButton() {
        if (actionBarView != null) {
            // Shows the text button even if setActionRightBtn(int, ...) had collapsed it, so both
            // right controls can then be visible at once.
            actionBarView.findViewById(R.id.action_right_btn).setVisibility(View.VISIBLE);
        }
    }

    public void hideLeftAndRightButton() {
        if (actionBarView != null) {
            actionBarView.findViewById(R.id.action_right_btn).setVisibility(View.INVISIBLE);
            actionBarView.findViewById(R.id.action_left_btn).setVisibility(View.INVISIBLE);
        }
    }

    public void showLeftAndRightButton() {
        if (actionBarView != null) {
            actionBarView.findViewById(R.id.action_right_btn).setVisibility(View.VISIBLE);
            actionBarView.findViewById(R.id.action_left_btn).setVisibility(View.VISIBLE);
        }
    }

    public View getAvatarView() {
        if (actionBarView != null) {
            // Returns the avatar image view whether or not its layout is currently visible.
            return (RoundedImageView) actionBarView.findViewById(R.id.action_avatar);
        }
        return null;
    }

    public void hideActionBar() {
        getSupportActionBar().hide();
    }

    /**
     * Empty default; subclasses override to receive the Bundle a BaseFragment sends through
     * invokeOnFragmentInteractionListener.
     */
    @Override
    public void onFragmentInteraction(Fragment fragment, Bundle args) {

    }

    /**
     * 获取当前的Activity
     *
     * @return
     */
    public Activity getActivity() {
        // Lets shared code call getActivity() on either an activity or a fragment.
        return this;
    }

    public final void addIfNotExists(Fragment fragment) {
        // android.R.id.content is the activity's root content view, so without a container id the
        // fragment goes there.
        addIfNotExists(android.R.id.content, fragment);
    }

    public final void addIfNotExists(int containerViewId, Fragment fragment) {
        // Final, so subclasses cannot change placement; checking for an existing fragment is left
        // to FragmentUtils.
        FragmentUtils.addIfNotExists(this, containerViewId, fragment);
    }

    public final void replace(Fragment fragment) {
        replace(android.R.id.content, fragment);
    }

    public final void replace(int containerViewId, Fragment fragment) {
        // The replacement itself is done by FragmentUtils against the given container.
        FragmentUtils.replace(this, containerViewId, fragment);
    }
}
