/*
 * Lets the user report an object. onCreate reads the object's type and id from the intent extras.
 * The action bar's submit button posts them with the typed text and current user id to the report
 * endpoint, then toasts and closes on success. A text watcher shows how many of the 150 allowed
 * characters remain and trims input past that limit.
 */
package me.melmedex.mobi.moudle.dynamic;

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

public class DynamicReportActivity extends QjActivity{
	
	@InjectView(R.id.report_content)
	EditText report_content;
	
	@InjectView(R.id.report_textnum)
	TextView report_textnum;
	
	/**
	 * event is sent as objectType and objid as objectId; both must be present in the launching
	 * intent's extras.
	 */
	String event,objid;
	
	/**
	 * Limit shared by the counter and the trim; with 140 characters typed the counter reads 10.
	 */
	int maxnum = 150;

	@Override
	protected void initActionBar() {
		setActionTitle("动态举报");
		enableActionBackBtn();
		// Sends the field's current text as is; no length or emptiness check runs before the
		// request.
		setActionRightBtn(R.drawable.submit, new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				HashMap<String, Object> map = new HashMap<>();
				map.put("userid", QJAccountUtil.getAccount().getUserid());
				map.put("objectId", objid);
				map.put("content", report_content.getText().toString());
				map.put("objectType", event);
				Net.with(DynamicReportActivity.this).fetch(SystemConfig.BASEURL + "/com/report", map,new TypeToken<QjResult<Object>>() {
				}, new QJNetUICallback<QjResult<Object>>(DynamicReportActivity.this) {
					
					@Override
					public void onSuccess(QjResult<Object> result) {
						ToastUtil.showToast(DynamicReportActivity.this, "已举报成功");
						// The screen closes only on success, so on failure the typed report stays
						// for another try.
						DynamicReportActivity.this.finish();
					}
				});
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_layout);
		ButterKnife.inject(this);
		event = getIntent().getExtras().getString("event");
		objid = getIntent().getExtras().getString("objid");
		initEvent();
	}

	private void initEvent() {
		report_content.addTextChangedListener(new TextWatcher() {
			// Filled in onTextChanged so afterTextChanged can compare the latest text's length
			// with maxnum.
			private CharSequence temp;  
            private int selectionStart;  
            private int selectionEnd;
			
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start,
					int count, int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence charSequence, int start,
					int before, int count) {
				temp = charSequence;  
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				// Computed before any trim, so typing a 151st character briefly shows -1 until the
				// write-back below recounts.
				int num = maxnum - editable.length();
				report_textnum.setText(String.valueOf(num));
				
				 selectionStart =report_content.getSelectionStart();  
		         selectionEnd = report_content.getSelectionEnd();  
		         // Over the limit: drop the character just before the cursor
		         if (temp.length() > maxnum) {  
		                 editable.delete(selectionStart - 1, selectionEnd);  
		                 int tempSelection = selectionEnd;  
		                 // Writing the trimmed text back fires this watcher again with the shorter
		                 // text, so the counter is recomputed and the length check passes.
		                 report_content.setText(editable);  
		                 report_content.setSelection(tempSelection);  
		         }  
			}
		});
	}

}
