/*
 * Connects the reset-password screen to its layout: inject fills the two password inputs and the
 * submit button, and reset nulls them.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class ForGetPasswordMobileActivity$$ViewInjector
{
    /**
     * Fields are filled by id from source: moblie_new takes the new-password input and moblie_news
     * the one the activity treats as confirmation.
     */
    public static void inject( ButterKnife.Finder finder, final me.melmedex.mobi.moudle.loginandregister.ui.ForGetPasswordMobileActivity target, Object source )
    {
        View view;
        view = finder.findRequiredView(source, R.id.moblie_new, "field 'moblie_new'");
        target.moblie_new = (EditText)view;
        view = finder.findRequiredView(source, R.id.moblie_news, "field 'moblie_news'");
        target.moblie_news = (EditText)view;
        view = finder.findRequiredView(source, R.id.mobile_submit, "field 'mobile_submit'");
        target.mobile_submit = (Button)view;
    }

    /**
     * Drops all three references.
     */
    public static void reset( me.melmedex.mobi.moudle.loginandregister.ui.ForGetPasswordMobileActivity target )
    {
        target.moblie_new = null;
        target.moblie_news = null;
        target.mobile_submit = null;
    }
}
