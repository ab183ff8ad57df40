/*
 * Edits a group's slogan. init fills the edit box from the intent extras and shows how many of
 * maxnum characters remain. A TextWatcher keeps that count current and removes input past the
 * limit. The action bar's submit button posts the user id, group id and slogan text to the edit
 * endpoint. On success it shows a toast, sets RESULT_OK for the caller and finishes.
 */
package me.melmedex.mobi.moudle.group.ui;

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
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;

public class GroupUpdateSlognActivity extends QjActivity {

	@Override
	protected void initActionBar() {
		setActionTitle("群介绍");
		enableActionBackBtn();
		setActionRightBtn(R.drawable.submit,new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Shows the loading dialog before the request is sent.
				LoadingDialog.getInstance(GroupUpdateSlognActivity.this).show();
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("userid",QJAccountUtil.getUserId(GroupUpdateSlognActivity.this));
				map.put("groupid",groupId);
				// Sends the box's text exactly as it stands when submit is tapped.
				map.put("slogan",groupupdate_content.getText().toString());
				 Net.with(GroupUpdateSlognActivity.this).fetch(
						SystemConfig.BASEURL + "/social/editgroup",
						map,
						new TypeToken<QjResult<Object>>() {
						},
						new QJNetUICallback<QjResult<Object>>(GroupUpdateSlognActivity.this) {

							@Override
							public void onSuccess(
									QjResult<Object> result) {
									ToastUtil.showToast(GroupUpdateSlognActivity.this, "已成功修改");
									setResult(RESULT_OK);
									finish();
							}
						}

				);
			}
		});
	}
	@InjectView(R.id.groupupdate_content) EditText groupupdate_content;
	@InjectView(R.id.groupupdate_textnum) TextView groupupdate_textnum;
	int maxnum=100;
	String groupId="";
	String groupSlogn="";
	private void init(){
		// The intent must carry extras, and groupsolgn must be non-null because its length is read
		// below.
		groupSlogn= getIntent().getExtras().getString("groupsolgn");
		groupId = getIntent().getExtras().getString("groupid");
		groupupdate_content.setText(groupSlogn);
		int nownum = groupSlogn.length();
		// Example: a 30-character slogan shows 70 remaining out of 100.
		groupupdate_textnum.setText(String.valueOf(maxnum-nownum));
		groupupdate_textnum.setHorizontallyScrolling(true);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupupdateslogn_layout);
		ButterKnife.inject(this);
		init();
		initEvent();
	}
	private void initEvent() {
		groupupdate_content.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Keeps the latest text so afterTextChanged can check its length against maxnum.
				temp = s;
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The count is set before any trimming, so it can briefly go below zero.
				int num = maxnum - s.length();
				groupupdate_textnum.setText(String.valueOf(num));
				selectionStart = groupupdate_content.getSelectionStart();
				selectionEnd = groupupdate_content.getSelectionEnd();
				// When the text exceeds maxnum, the character before the cursor is removed. Typing
				// a 101st character at the end deletes it and leaves 100.
				if (temp.length() > maxnum) {
					s.delete(selectionStart-1, selectionEnd);
					int tempSelection = selectionEnd;
					groupupdate_content.setText(s);
					groupupdate_content.setSelection(tempSelection);
				}
				}

			});

	}

}
