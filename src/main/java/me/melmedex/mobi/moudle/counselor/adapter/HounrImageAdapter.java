/*
 * Shows a list of image address strings, one picture per row. Rows come from item_hounr_image and
 * are recycled through the holder kept in each view's tag. Binding passes the string to the
 * holder's displayImage with loading109 as the placeholder drawable.
 */
package me.melmedex.mobi.moudle.counselor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.BaseViewHolder;

public class HounrImageAdapter extends ArrayAdapter<String> {

    LayoutInflater inflater;
    private Context context;

    public HounrImageAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdviceHolder holder;
        // A new row is inflated only when none is offered for reuse; otherwise the AdviceHolder in
        // the tag is rebound, so item_image is looked up once per row.
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.item_hounr_image, null);
            holder = new AdviceHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AdviceHolder) convertView.getTag();
        }
        holder.populateView(position, getItem(position));

        return convertView;
    }

    class AdviceHolder extends BaseViewHolder<String> {

        @InjectView(R.id.item_image)
        ImageView item_image;

        public AdviceHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        @Override
        public void populateView(int position, String item) {
            displayImage(item, item_image,R.drawable.loading109);
        }
    }

}
