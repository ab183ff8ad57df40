/*
 * Lets the user report an object whose type and id arrive in the launching intent's extras.
 * onCreate reads those extras and puts a submit button in the action bar. The button checks the
 * typed text, then posts it with the current user id to the report endpoint. On success it shows a
 * toast and closes the screen.
 */
package me.melmedex.mobi.moudle.report;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.network.Net;

public class ReportActivity extends QjActivity {

    /**
     * Used both as the intent extra key and as the request parameter name.
     */
    public final static String OBJECTTYPE = "objectType";

    public final static String OBJECTID = "objectId";

    private EditText text;

    String objectType = "";

    String objectId = "";

    private Context context;

    @Override
    protected void initActionBar() {
        enableActionBackBtn();
        setActionTitle("举报");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_activity_layout);
        context = this;
        Bundle bundle = getIntent().getExtras();
        objectId = bundle.getString(OBJECTID, "");
        // Unlike objectId, this has no default, so it stays null when the extra is absent.
        objectType = bundle.getString(OBJECTTYPE);
        text = (EditText) findViewById(R.id.repot_et);
        setActionRightBtn(R.drawable.submit, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String content = text.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast(context, "内容不能为空。");
                } else if (content.length() < 10) {
                    ToastUtil.showToast(context, "内容不能少于10个字。");
                } else {
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put(OBJECTTYPE, objectType);
                    params.put(OBJECTID, objectId);
                    params.put("userid", QJAccountUtil.getUserId(context));
                    params.put("content", content);
                    // Only onSuccess is overridden, so failures are handled entirely by
                    // QJNetUICallback.
                    Net.with(context).fetch(SystemConfig.BASEURL + "/com/report", params,
                            new TypeToken<QjResult<Object>>() {
                            }, new QJNetUICallback<QjResult<Object>>(context) {

                                @Override
                                public void onSuccess(QjResult<Object> result) {
                                    ToastUtil.showToast(context, "举报成功");
                                    // The screen closes only after the server confirms, so a
                                    // failed submit keeps the typed text.
                                    ReportActivity.this.finish();
                                }
                            });
                }
            }
        });
    }
}
