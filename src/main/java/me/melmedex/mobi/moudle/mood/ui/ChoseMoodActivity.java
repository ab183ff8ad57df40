/*
 * Shows a grid of moods fetched from the server for the current user, lets the user tick one, and
 * hands it back to the calling screen. onCreate clears the shared selection, builds the grid and
 * then loads the first page of moods. The network callback fills the adapter. Item clicks move the
 * checked flag from the previous pick, held in lastMoods, to the new one. The action bar's done
 * button puts the static selection into the result intent under "Mood" with RESULT_OK and
 * finishes, and does nothing when no mood is picked.
 */
package me.melmedex.mobi.moudle.mood.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.mood.adapter.MoodsAdapter;
import me.melmedex.mobi.moudle.mood.bean.Moods;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;

public class ChoseMoodActivity extends QjActivity{

	private GridView gridview_mood;
	private MoodsAdapter moodWallAdapter;
	private Context context;
	public static final int RESULT_CODE = 10086;
	/**
	 * Static, so it is shared by every instance; the done button returns whatever it holds, onCreate
	 * clears it, and only an item click sets a mood here.
	 */
	public static Moods moods = null;
	/**
	 * Item ticked by the previous click, so that the next click can clear its checked flag; it is
	 * null until the first click.
	 */
	private Moods lastMoods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_moods);
		context = this;
		// Drops any selection left by an earlier instance, so the done button cannot return a mood
		// picked on a previous visit.
		moods = null;
		initView();
		initEvent();
		loadMoodList(true);
	}

	@Override
	protected void initActionBar() {
		setActionTitle("选择心情");
		enableActionBackBtn();
		setActionRightBtn("完成", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no selection the tap is ignored and the screen stays open.
				if(moods!=null){
					Bundle bundle = new Bundle();
					bundle.putSerializable("Mood", moods);
					Intent intent = new Intent();
					intent.putExtras(bundle);
					setResult(RESULT_OK,intent);
					ChoseMoodActivity.this.finish();
				}
			}
		});
	}
	
	private void initView() {
		moodWallAdapter = new MoodsAdapter(context);
		gridview_mood = (GridView) findViewById(R.id.gridview_mood); 
		gridview_mood.setAdapter(moodWallAdapter);
		gridview_mood.setOnItemClickListener(onItemClickListener);
		Drawable drawable = getResources().getDrawable(R.drawable.selector_gridview_item1);
		gridview_mood.setSelector(drawable);
	}
	
	private void initEvent() {
		
	}
	
	
	/**
	 * Request page number; nothing in this class changes it, so every load asks for page 1.
	 */
	int page = 1;
	/**
	 * Posts page and user id and parses the reply as a QjResult list of Moods; isHead true
	 * replaces the grid contents, false appends to them.
	 */
	private void loadMoodList(final Boolean isHead) {
		LoadingDialog.getInstance(this).show("正在加载礼物...");
		final String url = SystemConfig.BASEURL +"/user/allMoods";
		final Map<String, Object> map = new HashMap<String, Object>();
		map.put("page", page);
		map.put("userid", QJAccountUtil.getUserId(context));
		
		Net.with(this).fetch(url, map,new TypeToken<QjResult<List<Moods>>>() {},
				new QJNetUICallback<QjResult<List<Moods>>>(this) {
					@Override
					public void onSuccess(QjResult<List<Moods>> result,
							String url) {
						super.onSuccess(result, url);
						List<Moods> resultList = result.getResults();

						// A null list leaves the grid as it was, while an empty list with isHead
						// still clears it.
						if (resultList != null) {
							if (isHead) {
								moodWallAdapter.clear();
							}
							moodWallAdapter.addAll(resultList);
							moodWallAdapter.notifyDataSetChanged();

						}
					}

					@Override
					public void onCompleted(Exception e,
							QjResult<List<Moods>> result) {
						super.onCompleted(e, result);
					}

					@Override
					public void onError(Exception e,
							QjResult<List<Moods>> result) {
						super.onError(e, result);
					}
				});

	}
	
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Both branches pick and tick the clicked item; the else branch also unticks the
			// previous one. Clicking the same item twice unticks it and then ticks it again, so it
			// stays selected.
			if(lastMoods==null){
				moods = (Moods) parent.getAdapter().getItem(position);
				moods.setIsChecked(true);
			}else{
				lastMoods.setIsChecked(false);
				moods = (Moods) parent.getAdapter().getItem(position);
				moods.setIsChecked(true);
			}
			lastMoods = moods;
			// Redraws the grid so the changed checked flags show.
			moodWallAdapter.notifyDataSetChanged();
		}
	};
	
	
	
}
