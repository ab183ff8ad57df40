/*
 * Connects the first forgot-password screen to its layout: inject fills the login-name field and
 * the next-step button from the view tree, and reset drops those references.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class ForGetPassWordActivity$$ViewInjector
{
    /**
     * Each view is looked up by id in source and cast to the field's widget type; the text
     * argument names the field being filled.
     */
    public static void inject( ButterKnife.Finder finder, final me.melmedex.mobi.moudle.loginandregister.ui.ForGetPassWordActivity target, Object source )
    {
        View view;
        view = finder.findRequiredView(source, R.id.forgetpassword_username, "field 'forgetpassword_username'");
        target.forgetpassword_username = (EditText)view;
        view = finder.findRequiredView(source, R.id.forgetpassword_nextsubmit, "field 'forgetpassword_nextsubmit'");
        target.forgetpassword_nextsubmit = (Button)view;
    }

    public static void reset( me.melmedex.mobi.moudle.loginandregister.ui.ForGetPassWordActivity target )
    {
        target.forgetpassword_username = null;
        target.forgetpassword_nextsubmit = null;
    }
}
