/*
 * Lets the user edit a signature of at most 150 characters and send it to the server. onCreate
 * injects the views and fills the edit box from the incoming sign extra. It then attaches a
 * watcher that keeps the remaining-character counter current and trims input past the limit. The
 * action-bar submit button posts the user id and the text to /user/updateSlogan. On success the
 * text is cached as the Slogan property and returned to the caller as the sign extra with
 * RESULT_OK.
 */
package me.melmedex.mobi.moudle.usercenter.ui;

import android.content.Intent;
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
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.Utils;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;

public class UpdateSignActivity extends QjActivity {
	@InjectView(R.id.usercenter_sign)
	EditText usercenter_sign;
	@InjectView(R.id.updatesign_textnum)
	TextView updatesign_textnum;
	/**
	 * The character limit is shared by the counter and by the trimming in afterTextChanged.
	 */
	int maxnum = 150;

	@Override
	protected void initActionBar() {
		setActionTitle("编辑签名");
		enableActionBackBtn();
		setActionRightBtn(R.drawable.submit, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoadingDialog.getInstance(UpdateSignActivity.this).show();
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("userid", QJAccountUtil.getUserId(UpdateSignActivity.this));
				map.put("slogan", usercenter_sign.getText().toString());
				Net.with(UpdateSignActivity.this).fetch(SystemConfig.BASEURL + "/user/updateSlogan", map,
						new TypeToken<QjResult<Object>>() {
						}, new QJNetUICallback<QjResult<Object>>(UpdateSignActivity.this) {
							@Override
							public void onSuccess(QjResult<Object> result) {
								Intent intent = new Intent();
								// The text is read again when the request succeeds, so the
								// returned and cached value is whatever the box holds at that
								// moment.
								intent.putExtra("sign", UpdateSignActivity.this.usercenter_sign.getText().toString());
								QJAccountUtil.cacheUserProperty(UpdateSignActivity.this, "Slogan",
										UpdateSignActivity.this.usercenter_sign.getText().toString());
								UpdateSignActivity.this.setResult(RESULT_OK, intent);
								UpdateSignActivity.this.finish();
							}
						});
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatesign_layout);
		ButterKnife.inject(this);
		init();
		initEvent();
	}

	private void init() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (null != bundle.getString("sign") && !"".equals(bundle.getString("sign"))) {
				usercenter_sign.setText(bundle.getString("sign"));
				// The counter shows the characters left; for example, a 40-character sign shows
				// 110. With no sign or an empty one, the counter keeps its layout text.
				int nownum = bundle.getString("sign").length();
				updatesign_textnum.setText(String.valueOf(maxnum - nownum));
				updatesign_textnum.setHorizontallyScrolling(true);
			}
		}
	}

	private void initEvent() {
		usercenter_sign.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps the latest text so afterTextChanged can check its length against maxnum.
				temp = s;
			}

			public void afterTextChanged(Editable s) {
				// The count can go negative briefly before the trim below; for example, 151
				// characters shows -1.
				int num = maxnum - s.length();
				updatesign_textnum.setText(String.valueOf(num));
				selectionStart = usercenter_sign.getSelectionStart();
				selectionEnd = usercenter_sign.getSelectionEnd();
				if (temp.length() > maxnum) {
					// Removes the character just before the selection start together with any
					// selected text. It then puts the text back and moves the cursor to the former
					// selection end.
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					usercenter_sign.setText(s);
					usercenter_sign.setSelection(tempSelection);
				}
			}
		});
	}
	@Override
	public void onBackPressed() {
		// Hides the keyboard before closing. No result is set, so the caller receives no new sign.
		Utils.hideSoftInput(UpdateSignActivity.this);
		finish();
	}
}
