/*
 * Hosts a screen whose action bar holds a radio group and a search button. Creating the view
 * inflates the layout, binds those views, wires their listeners and shows the consultant child in
 * the fragment_consult container. Checking a radio button swaps in the consultant or expert child
 * through FragmentUitls.forwardFragment and keeps the returned instance in a field. scrollToTop
 * forwards to whichever stored child is visible. The host activity must implement
 * IFragmentClickListener.
 */
package me.melmedex.mobi.moudle.expert.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.melmedex.mobi.IFragmentClickListener;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjFragment;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.advice.ui.AdvicerSearchActivity;
import me.melmedex.mobi.utils.FragmentUitls;

import org.rentatra.framework.app.BaseActivity;

public class ConsultFragment extends QjFragment {

    @InjectView(R.id.action_radio_group)
    RadioGroup actionRadioGroup;
    @InjectView(R.id.action_search_view)
    ImageButton actionSearchView;
    private IFragmentClickListener fragmentClickListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // IFragmentClickListener.
        fragmentClickListener = (IFragmentClickListener) activity;
    }

    /**
     * Each child stays null until it is first shown, which is why scrollToTop null-checks each
     * one.
     */
    FragmentOne consultFragment;
    FragmentTwo expertFragment;
    FragmentThree talkFragment;
    RadioGroup radioGroup;

    boolean isLeft = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.advice_expert_layout, null);
        // The show methods cast context to BaseActivity, so it must be set before
        // showConsultFragment runs.
        context = getActivity();
        // Injection must come before initActionBar, which dereferences both bound views.
        ButterKnife.inject(this, v);
        initActionBar();

        showConsultFragment();
        return v;
    }

    @Override
    protected void initActionBar(BaseActivity activity) {

    }

    private void initActionBar() {

        actionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checked ids other than these two are ignored and leave the current child in
                // place.
                if (checkedId == R.id.radio_consultant) {
                    showConsultFragment();
                } else if (checkedId == R.id.radio_expert) {
                    showExpertFragment();
                }
            }
        });
        actionSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.getInstance(getActivity()).gotoActivity(AdvicerSearchActivity.class);

            }
        });
    }


    /**
     * More than one child can be non-null at once, so visibility (not isHidden) decides which ones
     * scroll.
     */
    public void scrollToTop() {

        if (null != consultFragment && !consultFragment.isHidden()) {
            consultFragment.scrollToTop();
        }

        if (null != expertFragment && !expertFragment.isHidden()) {
            expertFragment.scrollToTop();
        }

        if (null != talkFragment && !talkFragment.isHidden()) {
            talkFragment.scrollToTop();
        }
    }



    /** 展示聊天 **/
    private void showTalkFragment(){
        talkFragment = FragmentUitls.forwardFragment((BaseActivity) context, R.id.fragment_consult, FragmentThree.class, null);
    }
    /** 展示咨询师 **/
    private void showConsultFragment(){
        consultFragment = FragmentUitls.forwardFragment((BaseActivity) context, R.id.fragment_consult, FragmentOne.class, null);
    }
    /** 展示专家 **/
    private void showExpertFragment(){
        expertFragment = FragmentUitls.forwardFragment((BaseActivity) context, R.id.fragment_consult, FragmentTwo.class, null);
    }
}
