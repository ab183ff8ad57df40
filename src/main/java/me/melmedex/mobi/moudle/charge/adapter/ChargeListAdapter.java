/*
 * Adapts a list of QjProduct items into rows showing name and price, and reports taps on a row's
 * price to a listener set with setOnPriceClick. getView inflates charge_list_item only when no
 * recycled row is given and keeps the ChargeViewHolder in the row's tag. It then rebinds the
 * holder to the item at each position.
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

import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.widget.BaseViewHolder;

public class ChargeListAdapter extends ArrayAdapter<QjProduct> {
    Context context;
    LayoutInflater inflater;
    /**
     * Price-tap listener. It may be null, in which case taps do nothing.
     */
    onPriceClick click;

    public ChargeListAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public interface onPriceClick {
        void onClick(QjProduct product);
    }

    public void setOnPriceClick(onPriceClick click) {
        this.click = click;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChargeViewHolder chargeViewHolder = null;
        // A recycled row already carries its holder in the tag, so inflation and view lookup
        // happen once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.charge_list_item, null);
            chargeViewHolder = new ChargeViewHolder(convertView);
            convertView.setTag(chargeViewHolder);
        } else {
            chargeViewHolder = (ChargeViewHolder) convertView.getTag();
        }
        chargeViewHolder.populateView(position, getItem(position));
        return convertView;
    }

    class ChargeViewHolder extends BaseViewHolder<QjProduct> implements View.OnClickListener {

        @InjectView(R.id.item_name)
        TextView item_name;

        @InjectView(R.id.item_price)
        TextView item_price;

        public ChargeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public void populateView(int position, final QjProduct item) {
            item_name.setText(STextUtils.getStrWithNoEmpty(item.getName()));
            // The price is turned into text by string concatenation before the empty check, then
            // shown after a yen sign.
            item_price.setText(String.format("￥%s", STextUtils.getStrWithNoEmpty("" + item.getPrice())));
            // A new listener is set on every bind, so a recycled row reports the item it now shows
            // rather than the one it was created for. click is read at tap time, so a listener set
            // after binding still receives taps.
            item_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (click != null) {
                        click.onClick(item);
                    }
                }
            });
        }
    }
}
