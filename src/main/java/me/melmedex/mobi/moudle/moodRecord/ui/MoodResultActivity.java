/*
 * Shows the outcome of a finished mood test. The text and image result strings from the starting
 * intent are put into two text views, and the complete button closes the screen with RESULT_OK.
 * MoodTestActivity starts this screen for result and finishes itself on that code, so completing
 * here leaves the test as well.
 */
package me.melmedex.mobi.moudle.moodRecord.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.moudle.moodRecord.bean.SubmitMood;

public class MoodResultActivity extends QjActivity {

	@InjectView(R.id.text_result)
	TextView txtResultView;
	
	@InjectView(R.id.img_result)
	TextView imgResultView;
	
	@InjectView(R.id.complete)
	TextView completeBtn;
	
	private Context context;			

	private List<SubmitMood> submitMoodList = new ArrayList<SubmitMood>();
	private SubmitMood submitMood = new SubmitMood();
	
	@Override
	protected void initActionBar() {
	}
	@Override
	protected boolean displayActionBar() {
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mood_result);
		ButterKnife.inject(this);
		// MoodTestActivity puts both extras after a successful submission; a missing extra gives
		// null, which setText shows as empty text.
		String txtResult = getIntent().getStringExtra("txtResult");
		String imgResult = getIntent().getStringExtra("imgResult");
		
		txtResultView.setText(txtResult);
		imgResultView.setText(imgResult);
		
		completeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// MoodTestActivity.onActivityResult checks for RESULT_OK before it finishes;
				// leaving by back returns RESULT_CANCELED, so the test screen stays open.
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
