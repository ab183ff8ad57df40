/*
 * Supplies the rows of a score history list. getView inflates score_item only when no recycled row
 * is offered, keeps a holder in that row's tag, and has the holder copy one Score's date, event
 * name, gained value and two balances into its text views. The holder receives its views through
 * ButterKnife injection in its constructor, so every field is set before populateView first runs.
 * Items live in the ArrayAdapter's own store, which the caller fills and clears.
 */
package me.melmedex.mobi.moudle.score.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.score.bean.Score;

import org.rentatra.framework.utils.TimeUtils;
import org.rentatra.framework.widget.BaseViewHolder;

public class ScoreAdapter extends ArrayAdapter<Score> {


    LayoutInflater inflater;
    Context context;

    public ScoreAdapter(Context context) {
        // The built-in single-line layout handed to the superclass is not used for display,
        // because the overriding getView builds every row itself and never calls the superclass
        // version.
        super(context, android.R.layout.simple_list_item_1);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScoreAdapterViewHolder viewHolder;

        // A null convertView means no recycled row is available; a reused row already carries its
        // holder in its tag, so the view lookups are not repeated for it.
        if (convertView == null) {
            // Inflating with a null parent means the root layout parameters of score_item are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.score_item, null);
            viewHolder = new ScoreAdapterViewHolder(convertView, context);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ScoreAdapterViewHolder) convertView.getTag();
        }
        viewHolder.populateView(position, getItem(position));
        return convertView;
    }


    class ScoreAdapterViewHolder extends BaseViewHolder<Score> {

        @InjectView(R.id.score_date)
        TextView score_date;
        @InjectView(R.id.score_event)
        TextView score_event;
        @InjectView(R.id.score_getscore)
        TextView score_getscore;
        @InjectView(R.id.score_allscore)
        TextView score_allscore;
        @InjectView(R.id.score_allscore_yue)
        TextView score_allscore_yue;

        Context context;

        public ScoreAdapterViewHolder(View view, Context context) {
            super(view);
            ButterKnife.inject(this, view);
            this.context = context;
        }

        @Override
        public void populateView(int position, Score item) {
            // The created date is read as epoch milliseconds written as a decimal string, for
            // example "1000" meaning one second after the epoch, and is parsed to a long before
            // formatting; a non-numeric string makes parseLong throw.
            score_date.setText(TimeUtils.getDateByTimeMillis(Long.parseLong(item.getCreatedDate())));
            score_event.setText(item.getCaseName());
            score_getscore.setText(item.getValue());
            score_allscore.setText(item.getScoreBalance());
            score_allscore_yue.setText(item.getMoneyBalance());
        }
    }

}
