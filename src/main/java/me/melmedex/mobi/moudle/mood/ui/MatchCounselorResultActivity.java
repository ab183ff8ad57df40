/*
 * Lists counselor matches taken from RecommendCounselorActivity's static matchResult on a screen
 * with no action bar, closed by its own close button. If matchResult is null when the screen is
 * created, the activity finishes at once without building any views. Tapping a row opens
 * CounselorDetailActivity with that row's user id passed as "counselorid".
 */
package me.melmedex.mobi.moudle.mood.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.moudle.mood.adapter.MatchCounselorAdapter;
import me.melmedex.mobi.moudle.mood.bean.MastchConsultant;

public class MatchCounselorResultActivity extends QjActivity implements AdapterView.OnItemClickListener {

	List<MastchConsultant> result = null;
	Context context;
	ListView listView;
	MatchCounselorAdapter adapter;
	ImageView close_btn;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_match_counselor_result);
		context = this;
		// Read once at creation; the screen only shows what the static field holds at that moment.
		result = RecommendCounselorActivity.matchResult;
		if(result==null){
			finish();
			// Returning here keeps the rest of onCreate from running on a null list.
			return;
		}
		listView = (ListView) findViewById(R.id.list_counselor);
		listView.setOnItemClickListener(this);
		close_btn = (ImageView) findViewById(R.id.close_btn);
		adapter = new MatchCounselorAdapter(this);
		adapter.addAll(result);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		close_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Left empty; displayActionBar below returns false.
	 */
	@Override
	protected void initActionBar() {
	}
	
	@Override
	protected boolean displayActionBar() {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The row's item is taken from the adapter by position, so its order matches the order of
		// matchResult as added.
		MastchConsultant mastchConsultant = (MastchConsultant) parent.getAdapter().getItem(position);
		Bundle bundle = new Bundle();
		bundle.putString("counselorid", mastchConsultant.getUserid());
		IntentHelper.getInstance(context).gotoActivity(CounselorDetailActivity.class, bundle);
	}

}
