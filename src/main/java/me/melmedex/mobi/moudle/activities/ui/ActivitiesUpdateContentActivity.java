/*
 * An editor for a text value passed in under the "activitiesslogn" extra, with a live counter of
 * characters left out of 100. `onCreate` fills the EditText and counter from the extra. A
 * TextWatcher then recomputes the counter and trims input past the limit. The submit button
 * returns the current text under the same key with `RESULT_OK`.
 */
package me.melmedex.mobi.moudle.activities.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;

public class ActivitiesUpdateContentActivity extends QjActivity {
	@InjectView(R.id.usercenter_sign)
	EditText usercenter_sign;
	@InjectView(R.id.updatesign_textnum)
	TextView updatesign_textnum;
	String activitiesslogn;
	/**
	 * Character limit used both for the counter and for trimming.
	 */
	int maxnum = 100;

	@Override
	protected void initActionBar() {
		setActionTitle("编辑签名");
		enableActionBackBtn();
		setActionRightBtn(R.drawable.submit, new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Returns whatever the field holds, unvalidated, including an empty string.
				intent.putExtra("activitiesslogn", usercenter_sign.getText()
						.toString());
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatesign_layout);
		ButterKnife.inject(this);
		// The launching intent must carry a non-null string under this key, since its length is
		// read on the next line. A 30-character value shows 70 remaining.
		activitiesslogn = getIntent().getExtras().getString("activitiesslogn");
		int nownum = activitiesslogn.length();
		updatesign_textnum.setText(String.valueOf(maxnum - nownum));
		usercenter_sign.setText(activitiesslogn);
		updatesign_textnum.setHorizontallyScrolling(true);
		initEvent();
	}

	private void initEvent() {
		usercenter_sign.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Keeps the post-change text so `afterTextChanged` can test its length.
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			private CharSequence temp;

			private int selectionStart;

			private int selectionEnd;

			@Override
			public void afterTextChanged(Editable s) {
				// The counter can briefly read -1 when a character pushes the text to 101.
				int num = maxnum - s.length();
				updatesign_textnum.setText(String.valueOf(num));
				selectionStart = usercenter_sign.getSelectionStart();
				selectionEnd = usercenter_sign.getSelectionEnd();
				// Over the limit: drop the character just before the cursor
				if (temp.length() > maxnum) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					// Setting the text runs this watcher again with the shortened content. That
					// pass finds the length within the limit, so it only refreshes the counter.
					// The cursor is then moved to the recorded selection end.
					usercenter_sign.setText(s);
					usercenter_sign.setSelection(tempSelection);
				}
			}
		});
	}
}
