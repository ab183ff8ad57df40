/*
 * Shows Counfunsion items as image rows with single selection. getView reuses row views through a
 * view holder kept in each row's tag. The holder loads the item's large icon and shows a shadow
 * overlay when the item is checked. A tap checks that item, unchecks the previously chosen one and
 * refreshes every row. The last tapped item is kept in itemChooseChoosed and read back through
 * getItemChooseChoosed; items whose category key is "ALL" are removed from the adapter when bound.
 */
package me.melmedex.mobi.moudle.loginandregister.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.loginandregister.bean.Counfunsion;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.BaseViewHolder;

public class ChoiceCounfunsionAdapter extends ArrayAdapter<Counfunsion>
{
    LayoutInflater inflater;

    /**
     * Last item checked by a tap; null until the first tap, so items that arrive already checked
     * are not tracked here.
     */
    private Counfunsion itemChooseChoosed;

    public Counfunsion getItemChooseChoosed()
    {
        return itemChooseChoosed;
    }

    Context context;

    public ChoiceCounfunsionAdapter(Context context)
    {
        // The built-in layout id only satisfies the ArrayAdapter constructor; getView inflates its
        // own row layout.
        super(context, android.R.layout.simple_list_item_1);
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ChoicCounfunsionViewHolder choicCounfunsionViewHolder;
        // A new row view gets a holder stored in its tag and a recycled one reuses it, so the
        // row's views are looked up once.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.choiccounfunsion_item, null);
            choicCounfunsionViewHolder = new ChoicCounfunsionViewHolder(convertView, context);
            convertView.setTag(choicCounfunsionViewHolder);
        } else
        {
            choicCounfunsionViewHolder = (ChoicCounfunsionViewHolder) convertView.getTag();
        }

        choicCounfunsionViewHolder.populateView(position, getItem(position));

        return convertView;
    }

    class ChoicCounfunsionViewHolder extends BaseViewHolder<Counfunsion>
    {
        Context context;

        @InjectView(R.id.choicecounfusion_itemimage)
        ImageView choicecounfusion_itemimage;

        @InjectView(R.id.choicecounfusion_itemshadow)
        ImageView choicecounfusion_itemshadow;

        public ChoicCounfunsionViewHolder(View view, Context context)
        {
            super(view);
            ButterKnife.inject(this, view);
            this.context = context;
        }

        @Override
        public void populateView(int position, final Counfunsion item)
        {
            // equals is called on the key itself, so an item with a null tag_catg_key throws here.
            if (!item.getTag_catg_key().equals("ALL"))
            {
                Net.displayImage(item.getTag_large_icon(), choicecounfusion_itemimage, R.drawable.zhiye_default);
            } else
            {
                remove(item);
            }
            // 单选：选中当前项并取消之前选中的项
            choicecounfusion_itemimage.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Tapping an already checked item does nothing, so a tap can't clear the
                    // selection.
                    if (!item.getIsCheck())
                    {
                        item.setIsCheck(true);
                        choicecounfusion_itemshadow.setVisibility(View.VISIBLE);
                        if (itemChooseChoosed != null)
                        {
                            // Unchecks the previous choice; its shadow is hidden when
                            // notifyDataSetChanged rebinds its row.
                            itemChooseChoosed.setIsCheck(false);
                        }
                        itemChooseChoosed = item;
                        notifyDataSetChanged();
                    }

                }
            });
            // Set on every bind because a recycled row keeps the shadow visibility of the item it
            // showed before.
            if (item.getIsCheck())
            {
                choicecounfusion_itemshadow.setVisibility(View.VISIBLE);
            } else
            {
                choicecounfusion_itemshadow.setVisibility(View.GONE);
            }
        }
    }

}
