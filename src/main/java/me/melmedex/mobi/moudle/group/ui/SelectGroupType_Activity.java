/*
 * Lets the user pick a group category from six radio options, then passes the choice as sendid to
 * GroupCreatActivity. When that screen returns RESULT_OK for request 1, this screen also sets
 * RESULT_OK and finishes, so the success reaches its own caller.
 */
package me.melmedex.mobi.moudle.group.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;

import org.rentatra.framework.widget.RadioTableGroup;

public class SelectGroupType_Activity extends QjActivity {

	@InjectView(R.id.selectgrouprg)RadioTableGroup selectgrouprg;
	/**
	 * Holds 7 until an option's id is mapped in the listener.
	 */
	int sendid =7;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectgrouptype_layout);
		ButterKnife.inject(this);
		// The listener is attached before the first option is checked, so that check can set
		// sendid to 0 if the group reports it.
		initEvent();
		selectgrouprg.check(R.id.grouptype_rd1);
	}
	@Override
	protected void initActionBar() {
		setActionTitle("选择群类别");
		enableActionBackBtn();
		setActionRightBtn(R.drawable.submit,new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(SelectGroupType_Activity.this, GroupCreatActivity.class);
				intent.putExtra("sendid",sendid);
				// Request code 1 is the value onActivityResult checks for.
				startActivityForResult(intent, 1);
			}
		});
	}

	private void initEvent(){
		selectgrouprg
				.setOnCheckedChangeListener(new RadioTableGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioTableGroup group,
							int checkedId) {
						// Options rd1 to rd6 map to sendid 0 to 5. Any other id leaves sendid as
						// it was.
						switch (checkedId) {
						case R.id.grouptype_rd1:
							sendid =0;
							break;
						case R.id.grouptype_rd2:
							sendid =1;
							break;
						case R.id.grouptype_rd3:
							sendid =2;
							break;
						case R.id.grouptype_rd4:
							sendid =3;
							break;
						case R.id.grouptype_rd5:
							sendid =4;
							break;
						case R.id.grouptype_rd6:
							sendid =5;
							break;
						default:
							break;
						}
					}

				});
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SelectGroupType_Activity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SelectGroupType_Activity");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	// Only a successful return from the create screen closes this screen. A cancel keeps it open
	// for another choice.
	if (resultCode == RESULT_OK && requestCode == 1) {
		setResult(RESULT_OK);
		finish();
		}
	}
}
