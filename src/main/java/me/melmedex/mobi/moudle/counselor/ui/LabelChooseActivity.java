/*
 * Lets the user pick one tag from a counselor's tag categories and returns it to the caller.
 * onCreate reads "counselorId", resolves colors and dp sizes, and loadData fetches the categories.
 * For each category, popLabelView inflates a titled section, and popOneLabel fills it with rows of
 * three equal-width cells. onClick keeps a single selected cell. The action bar's submit button
 * returns that cell's text and key with RESULT_OK, or shows a toast while nothing is selected.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.advice.bean.Catgs;
import me.melmedex.mobi.moudle.counselor.bean.CounsultantTag;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.DensityUtil;

public class LabelChooseActivity extends QjActivity implements View.OnClickListener {

    /**
     * An empty checkedlabel means nothing is selected yet; submit tests only this field.
     */
    private String checkedlabel = "";
    private String checkedlabelKey = "";
    private Context context;
    private String counselorId;
    private int colorChecked;
    private int colorUnchecked;
    private LayoutInflater inflater;
    private int dip10;
    private int dip20;
    /**
     * The currently highlighted cell, null until the first click. onClick uses it to restore the
     * previous cell's unchecked look.
     */
    private TextView checkedItem = null;

    @InjectView(R.id.label_container_layout)
    LinearLayout label_container_layout;

    @Override
    protected void initActionBar() {
        enableActionBackBtn();
        setActionTitle("选择标签");
        setActionRightBtn(R.drawable.submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(checkedlabel)) {
                    ToastUtil.showToast(context, "您尚未选择任何标签");
                } else {
                    Intent n = new Intent();
                    // The result carries the visible label text plus the key that popOneLabel
                    // stored in the cell's tag.
                    n.putExtra("labelChoosed", checkedlabel);
                    n.putExtra("labelChoosedKey", checkedlabelKey);
                    setResult(RESULT_OK, n);
                    finish();
                }

            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.labelchoose_layout);
        ButterKnife.inject(this);
        // Colors and sizes are resolved here because popOneLabel runs later, inside the network
        // callback, and reads these fields.
        colorChecked = getResources().getColor(R.color.text_white);
        colorUnchecked = getResources().getColor(R.color.text_black);
        counselorId = this.getIntent().getExtras().getString("counselorId");
        context = this;
        inflater = LayoutInflater.from(context);
        dip10 = DensityUtil.dip2px(context, 10);
        dip20 = DensityUtil.dip2px(context, 20);

        loadData();
    }

    private void loadData() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userid", counselorId);
        Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/loadConsultantTags", map, new TypeToken<QjResult<List<CounsultantTag>>>() {
        }, new QJNetUICallback<QjResult<List<CounsultantTag>>>(context) {
            @Override
            public void onSuccess(QjResult<List<CounsultantTag>> result) {
                // An empty result adds no sections, so the container stays as the layout defines
                // it.
                if (!isResultEmpty(result)) {
                    List<CounsultantTag> lists = result.getResults();
                    popLabelView(lists);
                }

            }

        });
    }

    private void popLabelView(List<CounsultantTag> lists) {
        int lables = lists.size();
        if (lables == 0) {
            return;
        } else {
            for (int i = 0; i < lables; i++) {
                // Inflated with no parent; each section is then added to label_container_layout in
                // list order.
                View v = inflater.inflate(R.layout.counselor_label_item, null);
                final TextView textView = (TextView) v.findViewById(R.id.label_item_text);
                textView.setText(lists.get(i).getTag_catg_label());

                LinearLayout layout = (LinearLayout) v.findViewById(R.id.label_item_layout_container);


                popOneLabel(lists.get(i).getTag_items(), layout);

                label_container_layout.addView(v);
            }
            return;
        }
    }

    private void popOneLabel(List<Catgs> data, LinearLayout container) {
        // rows is size/3 rounded up. For example, 7 tags give 7/3+1 = 3 rows and 6 tags give 2;
        // zero tags give no rows.
        int rows;
        if (data.size() % 3 == 0) {
            rows = data.size() / 3;
        } else {
            rows = data.size() / 3 + 1;
        }

        for (int i = 0; i < rows; i++) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(getLableLLParms());
            for (int j = 0; j < 3; j++) {
                // Index i*3+j past the last tag becomes a placeholder. With 7 tags, row 2 has a
                // real cell at index 6 and placeholders at indexes 7 and 8.
                if (data.size() - 1 < i * 3 + j) {
                    // invisible placeholder keeps the last row's cells aligned
                    TextView tv = new TextView(context);
                    if (j == 0) {
                        tv.setLayoutParams(getLableTextParmsLeft());
                    } else if (j == 1) {
                        tv.setLayoutParams(getLableTextParmsMid());
                    } else {
                        tv.setLayoutParams(getLableTextParmsRight());

                    }

                    tv.setText("内向");
                    // INVISIBLE keeps the cell's weight in the row; a GONE cell would release it
                    // and let the real cells stretch wider.
                    tv.setVisibility(View.INVISIBLE);
                    layout.addView(tv);
                } else {
                    TextView tv = new TextView(this);
                    tv.setTextColor(colorUnchecked);
                    tv.setBackgroundResource(R.drawable.label_unchecked);
                    tv.setTextSize(15);
                    tv.setGravity(Gravity.CENTER);
                    if (j == 0) {
                        tv.setLayoutParams(getLableTextParmsLeft());
                    } else if (j == 1) {
                        tv.setLayoutParams(getLableTextParmsMid());
                    } else {
                        tv.setLayoutParams(getLableTextParmsRight());

                    }
                    tv.setText(data.get(i * 3 + j).getLabel());
                    // The key rides in the view tag so onClick can read it without looking up an
                    // index.
                    tv.setTag(data.get(i * 3 + j).getKey());
                    // These padding values are raw pixels, not dp.
                    tv.setPadding(15, 5, 15, 5);
                    tv.setOnClickListener(this);

                    layout.addView(tv);
                }
            }

            container.addView(layout);
        }

    }


    /**
     * Each row spans the full width, with dip10 above and below it.
     */
    private LinearLayout.LayoutParams getLableLLParms() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, dip10, 0, dip10);
        return params;
    }

    /**
     * Width 0 with weight 1 splits a row into three equal cells. Outer edges get dip20 and inner
     * sides dip10, so the gap between neighbouring cells is also 20dp (10+10).
     */
    private LinearLayout.LayoutParams getLableTextParmsLeft() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(dip20, 0, dip10, 0);
        return params;
    }

    private LinearLayout.LayoutParams getLableTextParmsMid() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(dip10, 0, dip10, 0);
        return params;
    }

    private LinearLayout.LayoutParams getLableTextParmsRight() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(dip10, 0, dip20, 0);
        return params;
    }

    @Override
    public void onClick(View v) {
        // Only cells from popOneLabel are registered with this listener; the check guards the
        // casts below.
        if (v instanceof TextView) {
            // Comparison is by displayed text, so tapping the already selected cell changes
            // nothing.
            if(!checkedlabel.equals(((TextView) v).getText().toString())) {
                if (checkedItem != null) {
                    checkedItem.setTextColor(colorUnchecked);
                    checkedItem.setBackgroundResource(R.drawable.label_unchecked);
                }
                ((TextView) v).setTextColor(colorChecked);
                v.setBackgroundResource(R.drawable.label_chcked);
                checkedItem = (TextView) v;
                // The key comes from the tag set in popOneLabel.
                checkedlabelKey = checkedItem.getTag().toString();
                checkedlabel = checkedItem.getText().toString();
            }
        }
    }
}
