/*
 * Edits one line of free text and returns it to the caller, limited to 150 characters. onCreate
 * binds the input and the counter, then attaches a watcher that updates the remaining count on
 * each edit and trims input past the limit. The action-bar button sends the text back under the
 * "slogn" extra with RESULT_OK and closes the screen, which XLRegisterNextActivity uses for both
 * slogan and hobbies.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;

public class XLRegisterSignActivity extends QjActivity {
    @InjectView(R.id.usercenter_sign)
    EditText usercenter_sign;
    @InjectView(R.id.updatesign_textnum)
    TextView updatesign_textnum;
    /**
     * Character limit, used both for the counter text and for the trim check.
     */
    int maxnum = 150;

    @Override
    protected void initActionBar() {
        enableActionBackBtn();
        setActionTitle("编辑签名");
        setActionRightBtn(R.drawable.submit, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Both branches give the same value: empty input yields "" and any other input its
                // own text.
                String slogn;
                if (usercenter_sign.getText().toString().equals("")) {
                    slogn = "";
                } else {
                    slogn = usercenter_sign.getText().toString();
                }
                Intent intent = new Intent();
                intent.putExtra("slogn", slogn);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_slogn_layout);
        ButterKnife.inject(this);
        initEvent();
    }

    private void initEvent() {
        usercenter_sign.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart, selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the characters left, for example 150 - 30 = 120.
                int num = maxnum - s.length();
                updatesign_textnum.setText(String.valueOf(num));
                selectionStart = usercenter_sign.getSelectionStart();
                selectionEnd = usercenter_sign.getSelectionEnd();
                // temp is the text captured in onTextChanged. When it exceeds the limit, the
                // character before the cursor is removed: with 151 characters and the cursor at
                // 151, delete(150, 151) drops the last one. The trimmed text is set again, which
                // fires the watcher once more, now at 150 characters, so the counter shows 0 and
                // no further trim runs.
                if (temp.length() > maxnum) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    usercenter_sign.setText(s);
                    usercenter_sign.setSelection(tempSelection);
                }
            }
        });
    }

}
