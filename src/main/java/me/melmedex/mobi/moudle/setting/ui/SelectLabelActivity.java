/*
 * Lets the user pick up to nine labels from a fixed list of eighteen and returns them to the
 * caller. loadData seeds the selection from the comma-separated "label" extra. It then builds rows
 * of three checkboxes in the container, with selected labels in black text and the rest in white.
 * Each click updates selectedItems and the count shown beside them. The submit button joins the
 * selection back into a "label" result string and returns it with RESULT_OK.
 */
package me.melmedex.mobi.moudle.setting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.moudle.setting.adapter.SelectLabelAdapter;
import me.melmedex.mobi.utils.ToastUtil;

public class SelectLabelActivity extends QjActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @InjectView(R.id.label_container_layout)
    ViewGroup labelContainerLayout;
    @InjectView(R.id.selectlabl_text)
    TextView selectlabl_text;
    private SelectLabelAdapter adapter;
    //标签条目
    List<String> items = new ArrayList<String>();
    //已选择的item
    List<String> selectedItems = new ArrayList<String>();

    /**
     * Every label checkbox in creation order, one per entry of items.
     */
    ArrayList<View> views = new ArrayList<View>();

    @Override
    protected void initActionBar() {
        this.enableActionBackBtn();
        this.setActionTitle("选择标签");

        // Each label is followed by a comma, including the last: ["宅","幽默"] becomes "宅,幽默,", and
        // an empty selection sends "".
        this.setActionRightBtn(R.drawable.submit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //标签以逗号分隔符传回
                StringBuilder sb = new StringBuilder();
                if (selectedItems.size() == 0) {
                    sb.append("");
                } else {
                    for (int k = 0; k < selectedItems.size(); k++) {
                        sb.append(selectedItems.get(k));
                        sb.append(",");
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("label", sb.toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectlabel_layout);
        ButterKnife.inject(this);
        loadData();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    private void initCheckBoxState() {

        for (View v : views) {
            String lable = ((CheckBox) v).getText().toString();
            if (selectedItems.contains(lable)) {
                ((CheckBox) v).setChecked(true);
            } else {
                ((CheckBox) v).setChecked(false);
            }
        }

    }

    /**
     * Width 0 with weight 1 splits each row into three equal columns, with 10 px side margins.
     */
    private LinearLayout.LayoutParams getLableCheckBoxParms() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        params.setMargins(10, 0, 10, 0);
        return params;
    }

    /**
     * Full-width row with 20 px above and 10 px below and on each side.
     */
    private LinearLayout.LayoutParams getLableLLParms() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 20, 10, 10);
        return params;
    }

    private void loadData() {
        Intent intent = getIntent();
        // With no extras, or with an empty or missing label, selectedItems stays empty and the
        // count starts at 0.
        if (intent.getExtras() != null) {
            String passedLabels = intent.getExtras().getString("label");

            // Splitting "宅,幽默," gives ["宅","幽默"] because String.split drops trailing empty
            // strings, so the string built by submit round-trips.
            if (!"".equals(passedLabels) && passedLabels != null) {
                //把传回来的标签存到checkbox里
                String[] labels = null;
                labels = passedLabels.split(",");
                selectedItems = new ArrayList<String>();
                if (labels.length != 0) {
                    for (int j = 0; j < labels.length; j++) {
                        selectedItems.add(labels[j]);
                    }
                }
            }
        }
        // The count includes every passed label, even ones that get no checkbox below. Such labels
        // also count toward the nine and are returned again on submit.
        selectlabl_text.setText(String.valueOf(selectedItems.size()));
        items.add("主动");
        items.add("被动");
        items.add("内向");
        items.add("成熟");
        items.add("大叔");
        items.add("正太");
        items.add("宅");
        items.add("幽默");
        items.add("温柔");
        items.add("直率");
        items.add("闷骚");
        items.add("单眼皮");
        items.add("双眼皮");
        items.add("浓眉大眼");
        items.add("多毛");
        items.add("苗条");
        items.add("肌肉");
        items.add("胖子");

        // This first row is never added to the container, because index 0 replaces it (0 % 3 ==
        // 0).
        LinearLayout linearLayout = new LinearLayout(this);
        for (int i = 0; i < items.size(); i++) {
            // The 18 items start new rows at indexes 0, 3, ..., 15, giving six rows of three.
            if (i % 3 == 0) {  //设置每一行的Linnearlayout展示三个标签
                linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(getLableLLParms());
                labelContainerLayout.addView(linearLayout);
            }

            String item = items.get(i);
            final CheckBox checkBox = new CheckBox(this, null, R.style.MyCheckBox);
            if (selectedItems.contains(item)) {
                checkBox.setChecked(true);
                checkBox.setTextColor(this.getResources().getColor(R.color.text_black));
            } else {
                checkBox.setChecked(false);
                checkBox.setTextColor(this.getResources().getColor(R.color.text_white));
            }
            // The activity itself handles clicks, and onClick tells the checkboxes apart by their
            // text.
            checkBox.setOnClickListener(this);
            checkBox.setLayoutParams(getLableCheckBoxParms());
            checkBox.setPadding(0, 10, 0, 10);
            checkBox.setText(item);
            checkBox.setBackgroundResource(R.drawable.label_bg_selector);
            checkBox.setGravity(Gravity.CENTER);
            linearLayout.addView(checkBox);
            views.add(checkBox);
        }
    }

    @Override
    public void onClick(View view) {
        // A CheckBox toggles itself before onClick runs, so isChecked is already the new state.
        if (view instanceof CheckBox) {
            CheckBox checkBox = (CheckBox) view;
            if (checkBox.isChecked()) {
                // With nine already selected, the toggle is undone and a tenth label is never
                // added. The text colour is left as it was.
                if (selectedItems.size() >= 9) {
                    ToastUtil.showToast(this, "最多只可选择9个标签");
                    checkBox.setChecked(false);
                } else {
                    checkBox.setTextColor(this.getResources().getColor(R.color.text_black));
                    selectedItems.add(checkBox.getText().toString());
                    selectlabl_text.setText(String.valueOf(selectedItems.size()));
                }
            } else {
                checkBox.setTextColor(this.getResources().getColor(R.color.text_white));
                if ((selectedItems != null) || (selectedItems.size() != 0)) {
                    // Removes by text, which matches the entry added when the box was checked or
                    // passed in the extra.
                    selectedItems.remove(checkBox.getText().toString());
                    selectlabl_text.setText(String.valueOf(selectedItems.size()));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking under the page name "SelectLabelActivity", paired with onPageEnd and
        // onPause below.
        MobclickAgent.onPageStart("SelectLabelActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectLabelActivity");
        MobclickAgent.onPause(this);
    }
}
