/*
 * Lets the user pick one label from a radio group and passes the chosen number on as the
 * "choiceId" extra. onCreate inflates the layout, binds the views, and calls init to check the
 * button for any incoming choiceId before initEvent attaches the change listener. The listener
 * keeps the shared choice field in step with the checked button. Button 7 stands for value 1, and
 * buttons 1 to 6 stand for values 2 to 7. The submit button either returns choice as a result or
 * opens NearTuCaoCreatActivity with it, depending on the fromCreatPage flag that onResume reads.
 */
package me.melmedex.mobi.moudle.neardynamic.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;

/**
 * @description:吐槽筛选标签
 */

public class NearTuCaoSelectLableActivity extends QjActivity {

    @InjectView(R.id.selecttucaolabelradiogroup)
    RadioGroup selecttucaolabelradiogroup;
    @InjectView(R.id.tucaolabel1)
    RadioButton tucaolabel1;
    @InjectView(R.id.tucaolabel2)
    RadioButton tucaolabel2;
    @InjectView(R.id.tucaolabel3)
    RadioButton tucaolabel3;
    @InjectView(R.id.tucaolabel4)
    RadioButton tucaolabel4;
    @InjectView(R.id.tucaolabel5)
    RadioButton tucaolabel5;
    @InjectView(R.id.tucaolabel6)
    RadioButton tucaolabel6;
    @InjectView(R.id.tucaolabel7)
    RadioButton tucaolabel7;
    Context context;

    /**
     * Label number sent as "choiceId". If the intent has no extras, it stays 1 even though no
     * button is shown as checked.
     */
    int choice = 1;
    /**
     * Read in onResume, which runs before the user can tap submit, so the click handler always
     * sees the value from the launching intent.
     */
    private boolean fromCreatPage = false;
    @Override
    protected void initActionBar() {
        enableActionBackBtn();
        setActionTitle(getResources().getString(R.string.text_tucao_type));
        setActionRightBtn(R.drawable.submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opened from the create page: hand the choice back through setResult. Otherwise
                // start the create page with the choice. Both paths finish this screen.
                if(fromCreatPage) {
                    Intent intent = new Intent();
                    intent.putExtra("choiceId", choice);
                    setResult(RESULT_OK, intent);
                }else {
                    Intent intent = new Intent(context, NearTuCaoCreatActivity.class);
                    intent.putExtra("choiceId", choice);
                    startActivity(intent);
                }

                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selecttucaolable_layout);
        ButterKnife.inject(this);
        context = this;

        // init runs before initEvent, so the setChecked calls in init do not reach the listener.
        // choice is set straight from the extra instead.
        init();
        initEvent();

    }

    private void init(){

        if(getIntent().getExtras()!=null){
            // If extras exist but carry no "choiceId", the default of 1 checks tucaolabel7. A
            // value outside 1 to 7 checks no button, and choice keeps that value until the user
            // picks one.
            choice = getIntent().getExtras().getInt("choiceId",1);

            switch (choice){
                case 1:{
                    tucaolabel7.setChecked(true);
                }break;
                case 2:{
                    tucaolabel1.setChecked(true);
                }break;
                case 3:{
                    tucaolabel2.setChecked(true);
                }break;
                case 4:{
                    tucaolabel3.setChecked(true);
                }break;
                case 5:{
                    tucaolabel4.setChecked(true);
                }break;
                case 6:{
                    tucaolabel5.setChecked(true);
                }break;
                case 7:{
                    tucaolabel6.setChecked(true);
                }break;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);

        // Re-read on every resume, so it always reflects the intent the activity currently holds.
        fromCreatPage = getIntent().getBooleanExtra("fromCreatPage",false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }



    private void initEvent() {

        selecttucaolabelradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Inverse of the mapping in init. For example, checking tucaolabel3 sets choice to
                // 4, and init turns 4 back into tucaolabel3.
                switch (checkedId){
                    case R.id.tucaolabel1:{
                        choice = 2;
                    }break;
                    case R.id.tucaolabel2:{
                        choice = 3;
                    }break;
                    case R.id.tucaolabel3:{
                        choice = 4;
                    }break;
                    case R.id.tucaolabel4:{
                        choice = 5;
                    }break;
                    case R.id.tucaolabel5:{
                        choice = 6;
                    }break;
                    case R.id.tucaolabel6:{
                        choice = 7;
                    }break;
                    case R.id.tucaolabel7:{
                        choice = 1;
                    }break;
                }
            }
        });
    }
}
