/*
 * Shows dream search results as rows of a plain title and an HTML-formatted body. getView inflates
 * item_searchdream only when no recycled row is passed in, caches an AdviceHolder in the row's
 * tag, and rebinds that holder to the SearchDream at the given position on every call. Callers
 * fill the list through ArrayAdapter's own add methods.
 */
package me.melmedex.mobi.moudle.dreamworld.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.dreamworld.bean.SearchDream;

import org.rentatra.framework.widget.BaseViewHolder;

public class SearchDreamAdapter extends ArrayAdapter<SearchDream> {
    private Context context;
    LayoutInflater inflater;

    public SearchDreamAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdviceHolder holder;
        if (convertView == null) {
            // Reusing the tag below assumes every convertView handed back came from this branch
            // with an AdviceHolder tag.
            convertView = this.inflater.inflate(R.layout.item_searchdream, null);
            holder = new AdviceHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AdviceHolder) convertView.getTag();
        }
        holder.populateView(position, getItem(position));
        return convertView;
    }

    class AdviceHolder extends BaseViewHolder<SearchDream> {
        @InjectView(R.id.dream_keyword)
        TextView dream_keyword;
        @InjectView(R.id.dream_value)
        TextView dream_value;

        public AdviceHolder(View moodView) {
            super(moodView);
            ButterKnife.inject(this, moodView);
        }

        @Override
        public void populateView(int position, final SearchDream item) {

            dream_keyword.setText(item.getTitle());
            // The content is parsed as HTML, so markup in it is rendered as styled text rather
            // than shown literally, while the title is set as plain text.
            dream_value.setText(Html.fromHtml(item.getContent()));
        }
    }
}
