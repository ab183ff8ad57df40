/*
 * Binds Subject items to list rows and routes taps to the subject screen, or to the login screen
 * when the account check fails. getView reuses recycled rows through a holder kept in the view's
 * tag, then populateView fills the image and texts and wires the click listeners. Every tap path
 * ends in gotoSubject.
 */
package me.melmedex.mobi.moudle.neardynamic.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.neardynamic.bean.Subject;
import me.melmedex.mobi.moudle.neardynamic.ui.SubjectActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.widget.BaseViewHolder;

public class SubjectAdapter extends ArrayAdapter<Subject> {

	Context context;
	LayoutInflater inflater;

	public SubjectAdapter(Context context) {
		// Rows are built by getView from its own layout, so this base-class resource is not used
		// for them.
		super(context, android.R.layout.simple_list_item_1);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		NearDynamicViewHolder holder;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.subject_listitem, null);
			holder = new NearDynamicViewHolder(convertView,context);
			// Storing the holder in the tag lets a recycled row skip the findViewById lookups.
			convertView.setTag(holder);
		}else{
			holder = (NearDynamicViewHolder) convertView.getTag();
		}
		// The listener is set again on every call because a recycled row may now show a different
		// position; it captures the current final position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoSubject(getItem(position));

			}
		});
		// populateView also resets the child listeners, so they point at the item now shown and
		// not at the row's earlier one.
		holder.populateView(position, getItem(position));
		return convertView;
	}

	/** Opens the subject page, or the login page when the user is not signed in. */
	private void gotoSubject(Subject item) {
		if(QJAccountUtil.checkAuth()){
			Bundle bundle=new Bundle();
			// The subject's id travels under the "subjectid" key in the bundle handed to
			// SubjectActivity.
			bundle.putString("subjectid", item.getId());
			IntentHelper.getInstance(context).gotoActivity(SubjectActivity.class, bundle);
		}else{
			// After the toast, the login screen opens and no bundle is passed.
			ToastUtil.showToast(context, "请先登录");
			IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
		}
	}

	/**
	 * Inner class, so its listeners can call the adapter's gotoSubject directly.
	 */
	class NearDynamicViewHolder extends BaseViewHolder<Subject>{

		ImageView imageView;
		TextView sub_title,sub_content,sub_read,sub_post;
		Context context;

		public NearDynamicViewHolder(View view,Context con) {
			super(view);
			
			imageView = (ImageView) view.findViewById(R.id.imageView);
			sub_title = (TextView) view.findViewById(R.id.sub_title);
			sub_content = (TextView) view.findViewById(R.id.sub_content);
			sub_read = (TextView) view.findViewById(R.id.sub_read);
			sub_post = (TextView) view.findViewById(R.id.sub_post);
			context=con;
		}

		@Override
		public void populateView(int position, final Subject item) {
			displayImage(item.getIcon(), imageView, R.drawable.loading100);
			// The title is wrapped in '#' marks, so a title "Travel" shows as "#Travel#".
			sub_title.setText("#"+item.getTitle()+"#");
			sub_content.setText(item.getContent());
			// Counts pass through StringUtils.getCnt before the suffix is appended.
			sub_read.setText(StringUtils.getCnt(item.getReadCnt())+"阅读");
			sub_post.setText(StringUtils.getCnt(item.getPostCnt())+"讨论");
			
			// The content, title and image each open the same subject, as a tap on the whole row
			// does.
			sub_content.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					gotoSubject(item);

				}
			});
			sub_title.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					gotoSubject(item);

				}
			});
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					gotoSubject(item);

				}
			});
		}

	}
}
