/*
 * Shows categories as rows of tappable labels reading "label(rating)", sorted by rating from high
 * to low, with an optional "ALL" entry totalling the ratings. populateTags feeds setupTagViews,
 * which builds one TextView per category and hands each to measureTagView. measureTagView places
 * the label on the current row, or starts a new row when it would pass the window width less 130
 * px. Rows from the third on start hidden and show the more_down arrow, whose clicks toggle them.
 * Clicking a label calls the listener and, when enabled, highlights it through checkTag, which
 * tracks the one focused key.
 */
package me.melmedex.mobi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.Constants;
import me.melmedex.mobi.moudle.advice.bean.Catgs;
import me.melmedex.mobi.utils.StringUtils;

import org.rentatra.framework.helper.FontHelper;
import org.rentatra.framework.utils.STextUtils;

/*
 * 分类布局
 */
public class CatgView extends LinearLayout {
    LinearLayout counselor_vote_container;
    private ImageView more_down;
    /**
     * Rows past the second, which start hidden; toggleTagsLayout shows or hides them together.
     */
    private List<LinearLayout> toggleLayouts = new ArrayList<LinearLayout>();
    private boolean hasMoreTags = false;
    private Context context;
    /**
     * Label views by category key; a duplicate key replaces the earlier entry, so checkTag then
     * reaches only the last view with that key.
     */
    Map<String, TextView> tags = new LinkedTreeMap<>();
    private boolean flag = false;
    LinearLayout itemLayout;
    private OnCatgsClickListener listener;
    /**
     * Key of the highlighted label, empty or null while none is selected.
     */
    String focusedKey;

    public CatgView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CatgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();

    }

    public CatgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.more_down_layout, null);
        counselor_vote_container = (LinearLayout) layout
                .findViewById(R.id.counselor_vote_container);
        more_down = (ImageView) layout.findViewById(R.id.more_down);
        addView(layout);
    }

    /**
     * flag decides whether clicks also highlight the tapped label; the listener is called on every
     * click either way.
     */
    public void setOnCatgsClickListener(OnCatgsClickListener listener, boolean flag) {
        this.listener = listener;
        this.flag = flag;
    }

    /**
     * 填充分类标签
     *
     * @param names
     */
    public void populateTags(List<Catgs> names, boolean needAllCatgTag) {
        // A null or empty list leaves the view untouched.
        if (names != null && !names.isEmpty()) {

            if (needAllCatgTag) {
                // The caller's list is changed: an "ALL" entry is appended whose rating is the sum
                // of all ratings, so ratings 3 and 5 give ALL 8. Each rating must parse as an int
                // or Integer.valueOf throws.
                int totNums = 0;
                for (Catgs catg : names) {
                    totNums += Integer.valueOf(catg.getRating());
                }
                Catgs defaultCatg = new Catgs("ALL", "全部");
                defaultCatg.setRating(String.valueOf(totNums));
                names.add( defaultCatg);
            }

            // 根据rating排序
            Collections.sort(names, new Comparator<Catgs>() {
                @Override
                public int compare(Catgs t1, Catgs t2) {
                    // Comparing t2 to t1 gives descending order, so with non-negative ratings the
                    // ALL entry comes first, e.g. 8, 5, 3.
                    return Integer.valueOf(t2.getRating()).compareTo(Integer.valueOf(t1.getRating()));
                }
            });


            setupTagViews(names);
        }
    }

    /**
     * 设置标签的样式
     *
     * @param names
     */
    private void setupTagViews(List<Catgs> names) {
        // UNSPECIFIED specs let each label and row report their natural width for the wrap check.
        int w = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        int currentRow = 0;
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        itemLayout.setLayoutParams(getTagParams());
        counselor_vote_container.addView(itemLayout);
        for (int i = 0; i < names.size(); i++) {
            Catgs item = names.get(i);
            final TextView textView = new TextView(context);

            FontHelper.getInstance().applyFont(textView);

            textView.setTextColor(getResources().getColor(R.color.black77777));
            textView.setBackgroundResource(R.drawable.xlj_label_bg);
            textView.setTextSize(12);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(getLableTextParms());
            textView.setPadding(20, 10, 20, 10);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Catgs stored with setTag below is read back, so the click works from the
                    // view alone.
                    Catgs catgs = (Catgs) v.getTag();
                    if (flag) {
                        checkTag(catgs);
                    }
                    if (CatgView.this.listener != null) {
                        CatgView.this.listener.onCatgClick(catgs);

                    }

                }
            });

            tags.put(item.getKey(), textView);


            String label = STextUtils.getStrWithNoEmpty(item.getLabel());
            String rating = STextUtils.getStrWithNoEmpty(item.getRating());

            textView.setText(String.format("%s(%s)", label, rating));

            textView.setTag(item);


            currentRow = measureTagView(textView, w, h, currentRow);

        }
        more_down.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleTagsLayout();

            }
        });
    }


    /**
     * 选中
     *
     * @param catgs
     */
    public void checkTag(Catgs catgs) {
        // The previous label goes back to the plain background and grey text before the new one is
        // highlighted, so at most one label looks selected.
        String thisKey = catgs.getKey();

        if (!StringUtils.isEmpty(focusedKey)) {
            TextView lastView = tags.get(focusedKey);
            lastView.setBackgroundResource(R.drawable.xlj_label_bg);
            lastView.setTextColor(getResources().getColor(R.color.black77777));
        }
        // The key must belong to a label built by setupTagViews, since tags.get would otherwise
        // return null.
        TextView thisView = tags.get(thisKey);
        thisView.setBackgroundResource(R.drawable.xlj_label_select_bg);
        thisView.setTextColor(getResources().getColor(R.color.white));

        focusedKey = thisKey;
    }

    /**
     * The current row is measured before the label is added. With WINDOW_W 1080, a 900 px row and
     * a 100 px label give 1000 > 950, so the label starts a new row.
     */
    private int measureTagView(TextView tagView, int w, int h, int currentRow) {
        int windowWidth = Constants.APPWindow.WINDOW_W;

        tagView.measure(w, h);
        itemLayout.measure(w, h);
        int layoutWidth = itemLayout.getMeasuredWidth();
        int tvWidthMeasured = tagView.getMeasuredWidth();

        // 重新布局
        if (layoutWidth + tvWidthMeasured > windowWidth - 130) {
            itemLayout = new LinearLayout(context);
            itemLayout.setOrientation(LinearLayout.HORIZONTAL);
            itemLayout.setLayoutParams(getTagParams());
            counselor_vote_container.addView(itemLayout);
            currentRow++;
        }
        itemLayout.addView(tagView);

        // currentRow counts from 0, so the third and later rows start hidden; a row is added to
        // toggleLayouts once per label it holds.
        if (currentRow >= 2) {
            itemLayout.setVisibility(View.GONE);
            more_down.setVisibility(View.VISIBLE);
            toggleLayouts.add(itemLayout);// 细节(切换为收缩)
        }
        return currentRow;
    }

    private void toggleTagsLayout() {
        // The arrow turns to 180 degrees while the extra rows are shown and back to 0 when they
        // are hidden.
        hasMoreTags = !hasMoreTags;
        for (LinearLayout toggleLayout : toggleLayouts) {
            if (hasMoreTags) {
                more_down.animate().rotation(180f);
                toggleLayout.setVisibility(View.VISIBLE);
            } else {
                more_down.animate().rotation(0f);
                toggleLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Margins are in pixels: 10 px above and below each row, while getLableTextParms puts 10 px
     * left and right of each label.
     */
    private LayoutParams getTagParams() {
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 10, 0, 10);
        return params;
    }

    private LayoutParams getLableTextParms() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 0, 10, 0);
        return params;
    }

    public interface OnCatgsClickListener {
        void onCatgClick(Catgs catgs);
    }

}
