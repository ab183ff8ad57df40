/*
 * Builds a ListView over TYPES using the platform's one-line row layout. The tapped row's position
 * is sent as "sendid" and is an index into TYPES, so reordering the array changes which category
 * each index means.
 */
package me.melmedex.mobi.moudle.activities.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import me.melmedex.mobi.common.QjActivity;

/**
 * Lists the activity categories; the chosen index goes to NearActivitiesCreatActivity as
 * "sendid". When that screen closes this one closes with RESULT_OK, so the caller reloads.
 */
public class SelectActivitiesType_Activity extends QjActivity {

    /**
     * Order matters, because positions 0 to 8 are what the next screen receives. For example,
     * tapping the fifth row, "运动", sends 4.
     */
    private static final String[] TYPES = {"吃饭", "电影", "酒吧", "唱歌", "运动", "咖啡", "演出", "沙龙", "其他"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, TYPES));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SelectActivitiesType_Activity.this, NearActivitiesCreatActivity.class);
                intent.putExtra("sendid", position);
                startActivityForResult(intent, 1);
            }
        });
        setContentView(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code, result code and data are all ignored. Backing out of the create screen
        // therefore still reports RESULT_OK to this screen's caller.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void initActionBar() {
        setActionTitle("选择活动类型");
        enableActionBackBtn();
    }
}
