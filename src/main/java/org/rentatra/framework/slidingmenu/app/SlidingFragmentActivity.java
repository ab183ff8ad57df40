/*
 * Wraps the activity's content in a SlidingMenu made in onCreate. setContentView puts the view
 * into the menu's content layer, and the first call also makes the SlidingMenu the real content
 * view. setBehindContentView fills the menu layer, while toggle, showContent and the back key pass
 * through to the SlidingMenu.
 */
package org.rentatra.framework.slidingmenu.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import org.rentatra.framework.app.BaseActivity;
import org.rentatra.framework.slidingmenu.SlidingMenu;

/**
 * An activity whose content lies over a side menu (setBehindContentView): the content view goes
 * into a SlidingMenu, which becomes the activity's content. Back closes an open menu.
 */
public abstract class SlidingFragmentActivity extends BaseActivity {
    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It must exist before setContentView or setBehindContentView runs, so subclasses call
        // those after super.onCreate.
        slidingMenu = new SlidingMenu(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the layout root's own size parameters are dropped and
        // setContent gives it MATCH_PARENT.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        slidingMenu.setContent(view);
        // Later calls only swap the view inside the content layer.
        if (slidingMenu.getParent() == null) {
            super.setContentView(slidingMenu);
        }
    }

    public void setBehindContentView(int layoutResID) {
        slidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, null));
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public void toggle() {
        slidingMenu.toggle();
    }

    public void showContent() {
        slidingMenu.showContent();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is taken only when the menu is fully open; otherwise it goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
            showContent();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
