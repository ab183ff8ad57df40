/*
 * Lists the strings passed in the launching Intent and returns the tapped one to the caller.
 * onCreate reads the "data" array and "title" extras; a tap puts the chosen string under
 * "selectedItem", sets RESULT_OK and finishes.
 */
package me.melmedex.mobi.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;

/**
 * 单选
 */
public class SingleChoiceActivity extends QjActivity implements AdapterView.OnItemClickListener {

    private String[] data;
    private String title="请选择";
    int RESULT_CODE=100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_choice);
        ListView listView=(ListView)findViewById(R.id.single_choice_listview);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(this);
        // Without a "data" extra no adapter is set, the list stays empty and no result is ever
        // returned.
        data=getIntent().getStringArrayExtra("data");
        title=getIntent().getStringExtra("title");
        if(data!=null){
            ArrayAdapter<String> adapterData=new ArrayAdapter<String>(this,R.layout.single_choice_list_item,data);
            listView.setAdapter(adapterData);
        }
    }

    @Override
    protected void initActionBar(){
        setActionTitle(title);
        enableActionBackBtn();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent=new Intent();
        // position indexes data directly because the adapter was built from the same array in the
        // same order.
        intent.putExtra("selectedItem",data[position]);
        setResult(RESULT_OK,intent);
        finish();
    }
}
