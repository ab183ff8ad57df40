/*
 * Lists label strings as check boxes, one row per String. getView recycles rows through a
 * SelectLablViewHolder kept as each view's tag, and the holder writes the string into the box's
 * text. The box is made non-clickable in the holder's constructor, so this adapter never changes
 * its checked state itself.
 */
package me.melmedex.mobi.moudle.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.BaseViewHolder;

public class SelectLabelAdapter extends ArrayAdapter<String> {

    LayoutInflater inflater;
    Context context;

    public SelectLabelAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SelectLablViewHolder viewHolder;
        // A new row is inflated from settingselectcheckbox_item and tagged with its holder; a
        // recycled row reuses the holder from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.settingselectcheckbox_item, null);
            viewHolder = new SelectLablViewHolder(convertView, context);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SelectLablViewHolder) convertView.getTag();
        }
        viewHolder.populateView(position, getItem(position));
        return convertView;
    }

    class SelectLablViewHolder extends BaseViewHolder<String> {

        @InjectView(R.id.user_setting_lable)
        CheckBox user_setting_lable;
        Context Vcontext;

        public SelectLablViewHolder(View v, Context context) {
            super(v);
            ButterKnife.inject(this, v);
            this.Vcontext = context;

            //点击事件交给父布局处理
            user_setting_lable.setClickable(false);

        }

        @Override
        public void populateView(int position, String item) {
            // Only the text is set here; the box's checked state is not touched.
            user_setting_lable.setText(item);

        }
    }
}
