/*
 * Collects a comment on a consultant. Two star widgets track the service and effect ratings, the
 * tag row opens LabelChooseActivity and gets the chosen label back through onActivityResult, and
 * the action bar's submit button posts the text, both ratings and the tag key to the comment
 * endpoint. submitComment refuses to send until it has a tag key and non-empty text; on success it
 * sets RESULT_OK and closes.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.StarView;

import org.rentatra.framework.network.Net;

/**
 * 咨询师评论
 * 
 */
public class CounselorCommentActivity extends QjActivity {
	
	@InjectView(R.id.comment_et)
	EditText comment_et;
	@InjectView(R.id.comment_tag_layout)
	LinearLayout comment_tag_layout;
	@InjectView(R.id.comment_tag)
	TextView comment_tag;
	@InjectView(R.id.comment_attitude_star)
	StarView comment_attitude_star;
	@InjectView(R.id.comment_effect_star)
	StarView comment_effect_star;
	
	/**
	 * Both ratings start at 5, so a user who never touches the stars submits 5 and 5.
	 */
	private int nowAttitudeStars = 5;
	private int nowEffectStars = 5;
	/**
	 * Request code for the label picker, checked again in onActivityResult.
	 */
	private int LABELCODE = 1001;
	private String labelChoosed = "";
	/**
	 * Only the key is sent to the server, while labelChoosed is only displayed.
	 */
	private String labelChoosedKey = "";
	private Context context;
	
	private String counselorId = "";
	/**
	 * Optional. It is sent only when it is non-empty.
	 */
	private String pendingId;
	
	@Override
	protected void initActionBar() {
		enableActionBackBtn();
		setActionTitle("评论");
		setActionRightBtn(R.drawable.submit, new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				submitComment();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.counselor_comment_layout);
		// Must come after setContentView so the injected views exist.
		ButterKnife.inject(this);
		context = this;
		
		// 服务态度星级
		comment_attitude_star.setListener(new StarView.StarListener() {
			@Override
			public void onStarChange(int nownum, int nums) {
				nowAttitudeStars = nownum;
			}
		});
		
		// 效果星级
		comment_effect_star.setListener(new StarView.StarListener(){
			@Override
			public void onStarChange(int nownum, int nums) {
				nowEffectStars = nownum;
			}
		});
		
		// 标签选择
		comment_tag_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putString("counselorId", counselorId);
				Intent intent = new Intent(context, LabelChooseActivity.class);
				intent.putExtras(b);
				// counselorId is read after this listener is set, but clicks happen later, so the
				// extra is already in place.
				startActivityForResult(intent, LABELCODE);
			}
		});
		
		counselorId = getIntent().getStringExtra("counselorId");
		pendingId = getIntent().getStringExtra("pendingId");
		
	}

	private void submitComment() {
		
		// The tag is checked before the text, so with both missing only the tag toast appears.
		if(TextUtils.isEmpty(labelChoosedKey)){
			ToastUtil.showToast(context, "请选择标签。");
			return;
		}
		
		String content = comment_et.getText().toString();
		// TextUtils.isEmpty rejects only empty text, so input made of spaces still passes.
		if(TextUtils.isEmpty(content)){
			ToastUtil.showToast(context, "说点什么吧。");
			return;
		}
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userid", QJAccountUtil.getAccount().getUserid());

		map.put("consultantId", counselorId);
		map.put("content", comment_et.getText().toString());
		map.put("serviceRating", nowAttitudeStars);
		map.put("effectRating", nowEffectStars);
		map.put("consultantTag", labelChoosedKey);
		if(!StringUtils.isEmpty(pendingId)){
			map.put("pendingId", pendingId);
		}

		Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/comment", map,
				new TypeToken<QjResult<Map<String, Object>>>() {
				}, new QJNetUICallback<QjResult<Map<String, Object>>>(context) {
					@Override
					public void onSuccess(QjResult<Map<String, Object>> data) {
						ToastUtil.showToast(context, "感谢您的评论");
						setResult(RESULT_OK);
						finish();
					}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker keeps the earlier label. A RESULT_OK reply must carry both extras.
		if(resultCode == RESULT_OK){
			if (requestCode == LABELCODE) {
				labelChoosed = data.getStringExtra("labelChoosed");
				labelChoosedKey = data.getStringExtra("labelChoosedKey");
				comment_tag.setText(labelChoosed);
			}
		}
	}

}
