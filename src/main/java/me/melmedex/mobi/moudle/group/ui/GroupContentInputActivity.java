/*
 * Collects a short message for a request to join one group and submits it. The group id comes from
 * the launching intent. The text watcher keeps the message within maxnum characters and shows how
 * many remain. The action bar's submit button posts the group id, the user id and the message to
 * joingroup.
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

import org.rentatra.framework.network.Net;

public class GroupContentInputActivity extends QjActivity{
	
	@InjectView(R.id.group_content)
	EditText  group_content;
	@InjectView(R.id.groupcontent_textnum)
	TextView groupcontent_textnum;
	/**
	 * The limit enforced by the watcher below and the starting point of the countdown.
	 */
	int maxnum = 10;
	
	String groupId = "";

	@Override
	protected void initActionBar() {
		setActionTitle("申请内容");
		enableActionBackBtn();
		setActionRightBtn(R.drawable.submit, new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("groupid", groupId);
				map.put("userid", QJAccountUtil.getUserId(GroupContentInputActivity.this));
				map.put("message", group_content.getText().toString());
				
				Net.with(GroupContentInputActivity.this).fetch(SystemConfig.BASEURL+"/social/joingroup", map, 
						new TypeToken<QjResult<Object>>(){}, 
						new QJNetUICallback<QjResult<Object>>(GroupContentInputActivity.this){

							@Override
							public void onSuccess(QjResult<Object> result) {
								ToastUtil.showToast(GroupContentInputActivity.this, "已提交申请");
								// RESULT_OK tells an activity that started this one for a result
								// that the request succeeded; the screen then closes.
								setResult(RESULT_OK);
								finish();
							}
						});
			}
		});
	}
	
	private void init(){
		// Expects an extras bundle holding a "groupid" string. Without any extras, getExtras
		// returns null and this line throws NullPointerException.
		groupId = getIntent().getExtras().getString("groupid");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupcontentinput_layout);
		ButterKnife.inject(this);
		init();
		initEvent();
	}
	
	private void initEvent(){
		group_content.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps the latest text so that afterTextChanged can check its length.
				temp = s;
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				// show the remaining character count and trim input beyond maxnum
				int number = maxnum - s.length();
				groupcontent_textnum.setText(String.valueOf(number));
				selectionStart = group_content.getSelectionStart();
				selectionEnd = group_content.getSelectionEnd();
				// Example with maxnum 10: typing an 11th character at the end puts the cursor at
				// 11, the counter briefly shows -1, and delete(10, 11) removes the character just
				// before the cursor.
				if (temp.length() > maxnum) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					group_content.setText(s);
					group_content.setSelection(tempSelection);
				}
			}
		});
	}
	
}
