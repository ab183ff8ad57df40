/*
 * Turns a list of City into rows, each a gray section title above the city name, with the title
 * shown only on the first row of its section. The constructor derives every row's section from its
 * pinyin once and records in alphaIndexer the first position of each section, for an index strip
 * to jump to. Both rely on the list already being grouped, since a section that shows up in two
 * runs is indexed at its first run only. sections is sized once, so the list is expected to keep
 * its length.
 */
package me.melmedex.mobi.widget.citylist;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The city list under section titles: the located city ("定位", pinyin "-"), the hot cities
 * ("热门", no pinyin), then one section per first letter of the pinyin.
 */
public class ListAdapter extends BaseAdapter {

    public String lngCityName;
    private final Context context;
    private final List<City> list;
    private final Map<String, Integer> alphaIndexer = new HashMap<>();
    private final String[] sections;

    public ListAdapter(Context context, List<City> list) {
        this.context = context;
        this.list = list;
        sections = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            String pinyin = list.get(i).getPinyin();
            // e.g. pinyin "-" gives 定位, "" gives 热门 and chengdu gives C. A null pinyin throws
            // here.
            sections[i] = "-".equals(pinyin) ? "定位" : pinyin.isEmpty() ? "热门" : pinyin.substring(0, 1).toUpperCase();
            // Only the first row of a section is recorded; e.g. sections 定位, 热门, 热门, A map 热门 to 1
            // and A to 3.
            if (!alphaIndexer.containsKey(sections[i])) {
                alphaIndexer.put(sections[i], i);
            }
        }
    }

    public Map<String, Integer> getAlphaIndexer() {
        return alphaIndexer;
    }

    public String[] getSections() {
        return sections;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public City getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows come back with their two text views already built, so only the texts and
        // the title's visibility are set below.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(context);
            title.setBackgroundColor(Color.LTGRAY);
            title.setPadding(20, 5, 20, 5);
            row.addView(title);
            TextView name = new TextView(context);
            name.setPadding(20, 25, 20, 25);
            row.addView(name);
        }
        TextView title = (TextView) row.getChildAt(0);
        title.setText(sections[position]);
        // A title shows at position 0 or wherever the section differs from the previous row's,
        // which gives each run of grouped rows one header.
        title.setVisibility(position == 0 || !sections[position].equals(sections[position - 1]) ? View.VISIBLE : View.GONE);
        // The first row shows a locating placeholder while its city name is empty.
        String name = list.get(position).getName();
        ((TextView) row.getChildAt(1)).setText(position == 0 && name.isEmpty() ? "定位中..." : name);
        return row;
    }
}
