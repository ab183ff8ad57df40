/*
 * Collects user feedback of up to 300 characters and posts it to the server. A text watcher keeps
 * a count of remaining characters and trims input that goes past the limit. The submit button in
 * the action bar sends non-empty text as "content" to the suggestion endpoint. On success it
 * thanks the user and closes the screen.
 */
package me.melmedex.mobi.moudle.setting.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;

/***
 * 用户意见反馈页面
 */
public class OpinionActivity extends QjActivity {

    @InjectView(R.id.opinion_ed)
    EditText opinion_ed;
    @InjectView(R.id.opinion_tv)
    TextView opinion_tv;
    /**
     * Character limit; the counter label shows maxnum minus the current length.
     */
    int maxnum = 300;

    @Override
    protected void initActionBar() {
        setActionTitle("意见反馈");
        enableActionBackBtn();
        setActionRightBtn(R.drawable.submit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact empty string is rejected, so text made only of spaces is still
                // sent.
                if (!"".equals(opinion_ed.getText().toString())) {
                    LoadingDialog.getInstance(OpinionActivity.this).show();
                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    hashMap.put("content", opinion_ed.getText().toString());
                    // The request body holds the single key "content". finish is called only in
                    // onSuccess.
                    Net.with(OpinionActivity.this)
                            .fetch(SystemConfig.BASEURL + "/com/suggestion", hashMap, new TypeToken<QjResult<Object>>() {
                            }, new QJNetUICallback<QjResult<Object>>(OpinionActivity.this) {
                                @Override
                                public void onSuccess(QjResult<Object> result) {
                                    ToastUtil.showToast(OpinionActivity.this, "感谢您的意见");
                                    finish();
                                }
                            });
                } else {
                    ToastUtil.showToast(OpinionActivity.this, "请输入您的意见");
                }
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opinion_layout);
        ButterKnife.inject(this);
        initEvent();
    }

    private void initEvent() {
        opinion_ed.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;      //记录文本框改变之前的内容
            private int selectionStart;     //文本输入框的输入光标开始位置
            private int selectionEnd;       //文本输入框的输入光标结束位置

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the new text so afterTextChanged can check its length.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, 298 characters shows 2. At 301 it shows -1 until the trim below
                // calls setText, which runs this watcher again and shows 0.
                int num = maxnum - s.length();
                opinion_tv.setText(String.valueOf(num));

                selectionStart = opinion_ed.getSelectionStart();
                selectionEnd = opinion_ed.getSelectionEnd();

                // Over the limit, this deletes the character just before the cursor, plus any
                // selected range, and puts the text back. It then restores the cursor to its old
                // end offset.
                if (temp.length() > maxnum) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    opinion_ed.setText(s);
                    opinion_ed.setSelection(tempSelection);
                }
            }
        });
    }
}
