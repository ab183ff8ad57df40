/*
 * Shows a list of experts, one row per Expert, reusing row views through a holder that keeps each
 * row's views. getView inflates a row only when no old one is offered, and stores the holder in
 * the view's tag so it can be read back on reuse. The holder then fills every field from the
 * Expert at that position, using the adapter's context to resolve the name colour.
 */
package me.melmedex.mobi.moudle.expert.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.expert.bean.Expert;

import org.rentatra.framework.helper.FontHelper;
import org.rentatra.framework.widget.BaseViewHolder;

public class ExpertAdapter extends ArrayAdapter<Expert>{
	
	private Context context;
	private LayoutInflater inflater;

	@SuppressWarnings("deprecation")
	public ExpertAdapter(Context aContext ) {
		// The built-in layout passed here is never inflated, because getView is overridden and
		// always inflates item_expert instead.
		super(aContext, android.R.layout.simple_list_item_1);
        context = aContext;
        inflater = LayoutInflater.from(aContext);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThisViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_expert, null);
			holder = new ThisViewHolder(convertView);
			// The tag is the only link from a recycled row back to its holder, and the else branch
			// relies on it.
			convertView.setTag(holder);
		} else {
			holder = (ThisViewHolder) convertView.getTag();
		}
		// Runs for new and reused rows alike, so every field is rewritten and nothing from the
		// previous expert survives.
		holder.populateView(position, getItem(position));
		return convertView;
	}
	
	class ThisViewHolder extends BaseViewHolder<Expert>{
		
		@InjectView(R.id.avatar) SimpleDraweeView avatar;//头像
		@InjectView(R.id.expert_name) TextView expert_name;//姓名
		@InjectView(R.id.img_sex) ImageView img_sex;//性别图标
		@InjectView(R.id.expert_adept) TextView expert_adept;//类别
		@InjectView(R.id.text_location) TextView text_location;//地址
		@InjectView(R.id.expert_grade) TextView expert_grade;//头衔等级
		@InjectView(R.id.expert_content) TextView expert_content;//简介
		@InjectView(R.id.follow_count) TextView follow_count;//粉丝数
		public ThisViewHolder(View aConvertView) {
			super(aConvertView);
			ButterKnife.inject(this, aConvertView);
			FontHelper.getInstance().applyFont(expert_content);
		}

		@Override
		public void populateView(int aPosition, Expert aBean) {
			avatar.setImageURI(Uri.parse(aBean.getExpertPhoto()));//加载头像
			expert_name.setText(aBean.getNickname());//专家名字
			// Only the exact string "0" selects the girl icon and colour; "1", an empty string or
			// null all fall through to the man branch.
			if ("0".equals(aBean.getGender())) {
				img_sex.setImageResource(R.drawable.sex_gril1);//性别图标
				expert_name.setTextColor(context.getResources().getColor(R.color.color_girl));
			}else {
				img_sex.setImageResource(R.drawable.sex_man1);
				expert_name.setTextColor(context.getResources().getColor(R.color.color_man));
			}
			expert_adept.setText(aBean.getCatgLabels());//专家擅长
			// Title and qualification are joined by a slash, e.g. "Doctor" and "Chief" give
			// "Doctor/Chief".
			expert_grade.setText(aBean.getTitle()+"/"+aBean.getQualification());//头衔等级
			expert_content.setText(aBean.getResume());//专家简介
			text_location.setText(aBean.getExpertAddress());//专家坐标
			follow_count.setText(aBean.getFollowCnt());//粉丝数
		}
		
	}
}
