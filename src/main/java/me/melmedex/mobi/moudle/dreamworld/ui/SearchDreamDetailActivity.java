/*
 * Builds its view in code: a padded TextView inside a ScrollView showing the SearchDream's content
 * rendered from HTML, with the SearchDream's title in the action bar.
 */
package me.melmedex.mobi.moudle.dreamworld.ui;

import android.os.Bundle;
import android.text.Html;
import android.widget.ScrollView;
import android.widget.TextView;

import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.moudle.dreamworld.bean.SearchDream;

/**
 * Shows the full interpretation of a dream keyword found by SearchDreamActivity.
 */
public class SearchDreamDetailActivity extends QjActivity {

    private SearchDream searchDream;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so searchDream is ready if the base class's onCreate reaches
        // code that reads it; without the extra it is null and the next reads throw.
        searchDream = (SearchDream) getIntent().getSerializableExtra("SearchDream");
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);
        TextView tv = new TextView(this);
        // Converts 16dp to pixels: at density 2.0 this gives 32 px, and the cast drops any
        // fraction.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(Html.fromHtml(searchDream.getContent()));
        scroll.addView(tv);
        setContentView(scroll);
    }

    @Override
    protected void initActionBar() {
        setActionTitle(searchDream.getTitle());
        enableActionBackBtn();
    }
}
