/*
 * Connects the SMS-code screen to its layout: inject fills the code input, the submit button, the
 * phone-number label and the resend button, and reset sets all four fields back to null.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class ForGetPassWordNextActivity$$ViewInjector
{
    /**
     * Views are looked up by id in source in a fixed order and cast to each field's type; a view
     * whose actual class differs would fail the cast.
     */
    public static void inject( ButterKnife.Finder finder, final me.melmedex.mobi.moudle.loginandregister.ui.ForGetPassWordNextActivity target, Object source )
    {
        View view;
        view = finder.findRequiredView(source, R.id.forgetpasswordnext_verifycode, "field 'forgetpasswordnext_verifycode'");
        target.forgetpasswordnext_verifycode = (EditText)view;
        view = finder.findRequiredView(source, R.id.forgetpasswordnext_submit, "field 'forgetpasswordnext_submit'");
        target.forgetpasswordnext_submit = (Button)view;
        view = finder.findRequiredView(source, R.id.forgetpasswordnext_tel, "field 'forgetpasswordnext_tel'");
        target.forgetpasswordnext_tel = (TextView)view;
        view = finder.findRequiredView(source, R.id.forgetpasswordnext_time, "field 'forgetpasswordnext_time'");
        target.forgetpasswordnext_time = (Button)view;
    }

    /**
     * After reset the activity holds none of these views.
     */
    public static void reset( me.melmedex.mobi.moudle.loginandregister.ui.ForGetPassWordNextActivity target )
    {
        target.forgetpasswordnext_verifycode = null;
        target.forgetpasswordnext_submit = null;
        target.forgetpasswordnext_tel = null;
        target.forgetpasswordnext_time = null;
    }
}
