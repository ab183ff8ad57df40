/*
 * Adapts QjProduct items into recharge rows showing the product name and a price after a yen sign.
 * getView reuses a recycled row and its GiftViewHolder from the view tag when it can. Otherwise it
 * inflates activity_recharge_item and stores a new holder there, then binds the item at the
 * position.
 */
package me.melmedex.mobi.moudle.charge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.BaseViewHolder;

public class ProductAdapter extends ArrayAdapter<QjProduct> {

    Context context;

    public ProductAdapter(Context context) {
        super(context, R.layout.activity_recharge_item);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftViewHolder gvh = null;
        // Inflation and view binding happen only for a new row; a recycled row keeps its holder in
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_recharge_item, null);
            gvh = new GiftViewHolder(convertView);
            convertView.setTag(gvh);
        } else {
            gvh = (GiftViewHolder) convertView.getTag();
        }

        gvh.populateView(position, getItem(position));
        return convertView;
    }

    class GiftViewHolder extends BaseViewHolder<QjProduct> {
        @InjectView(R.id.store_text)
        TextView store_text;
        @InjectView(R.id.pay_btn)
        TextView pay_btn;

        public GiftViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        @Override
        public void populateView(int position, QjProduct item) {
            // For a null item nothing is written, so a recycled row keeps the texts of the item it
            // showed before.
            if (item != null) {
                store_text.setText(item.getName());
                // The price is turned into text by string concatenation after the yen sign.
                pay_btn.setText("￥" + item.getPrice());
            }
        }
    }
}
