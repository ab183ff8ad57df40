/*
 * Connects the email recovery screen to its layout: inject fills the email label, the send button
 * and the close button, and reset nulls them.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class ForGetPasswordEmailActivity$$ViewInjector
{
    public static void inject( ButterKnife.Finder finder, final me.melmedex.mobi.moudle.loginandregister.ui.ForGetPasswordEmailActivity target, Object source )
    {
        View view;
        // The view with id email is stored in the field email_name.
        view = finder.findRequiredView(source, R.id.email, "field 'email_name'");
        target.email_name = (TextView)view;
        view = finder.findRequiredView(source, R.id.call_api, "field 'call_api'");
        target.call_api = (Button)view;
        view = finder.findRequiredView(source, R.id.forget_close, "field 'forget_close'");
        target.forget_close = (Button)view;
    }

    /**
     * Clears all three view references held by the activity.
     */
    public static void reset( me.melmedex.mobi.moudle.loginandregister.ui.ForGetPasswordEmailActivity target )
    {
        target.email_name = null;
        target.call_api = null;
        target.forget_close = null;
    }
}
