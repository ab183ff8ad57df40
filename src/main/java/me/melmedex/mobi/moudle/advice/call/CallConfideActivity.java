/*
 * Screen with a two-segment control that toggles between a tag-tabbed call page (CallFragment) and
 * a call history list (CallListFragment with the history type), both placed in one content frame.
 * init binds listeners and adds or recovers the fragments. onCheckedChanged creates the history
 * fragment on first use, and switchFragment hides the visible fragment and adds or shows the
 * chosen one. mCurrentFragment is the state these share and names the fragment on show. One header
 * button goes back and another opens a web help page.
 */
package me.melmedex.mobi.moudle.advice.call;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import info.hoang8f.android.segmented.SegmentedGroup;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.WebViewActivity;

public class CallConfideActivity extends QjActivity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener {

    @InjectView(R.id.call_confide_group)
    SegmentedGroup mCallConfideGroup;
    @InjectView(R.id.call_confide_content)
    FrameLayout mCallConfideContent;


    /**
     * Created lazily. After recreation they are recovered by the tags "call" and "history", so no
     * duplicate is added.
     */
    private Fragment mCallFragment;
    private Fragment mHistoryFragment;
    private Context mContext;
    @InjectView(R.id.action_left_btn)
    Button mActionLeftBtn;
    @InjectView(R.id.webcall_guide_btn)
    TextView webcallGuideBtn;
    private Fragment mCurrentFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_confide);
        mContext = this;
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        mActionLeftBtn.setOnClickListener(this);
        webcallGuideBtn.setOnClickListener(this);
        mCallConfideGroup.setOnCheckedChangeListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // On first creation the call tab shows first, so it is added directly. Restored fragments
        // are reused and the visible one is recorded. switchFragment relies on mCurrentFragment never being null.
        mCallFragment = getSupportFragmentManager().findFragmentByTag("call");
        mHistoryFragment = getSupportFragmentManager().findFragmentByTag("history");
        if (mCallFragment == null) {
            mCallFragment = CallFragment.newInstance(CallFragment.TYPE_CALL);
            transaction.add(R.id.call_confide_content,mCallFragment,"call").commit();
        }
        // After a restore with the history tab visible, history is current. Otherwise the call
        // fragment is, as on a fresh start.
        mCurrentFragment = mHistoryFragment != null && !mHistoryFragment.isHidden() ? mHistoryFragment : mCallFragment;
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected boolean displayActionBar() {
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.call_confide_call:{
                if (mCallFragment == null){
                    mCallFragment = CallFragment.newInstance(CallFragment.TYPE_CALL);
                }
                switchFragment(mCallFragment);
                break;
            }
            case R.id.call_confide_history:{
                if (mHistoryFragment == null){
                    // Passes a null tag and the history type.
                    mHistoryFragment = CallListFragment.newInstance(null, CallFragment.TYPE_HISTORY);
                }
                switchFragment(mHistoryFragment);
                break;
            }
        }
    }

    /**
     * Does nothing when the fragment is already current. On the first tap of history, history is
     * not yet added, so call is hidden and history is added under the tag "history". Tapping call
     * again finds it already added, so history is hidden and call is shown. Hiding rather than
     * replacing keeps each fragment's view and loaded data.
     */
    private void switchFragment(Fragment fragment){
        if (fragment !=mCurrentFragment){
            if (!fragment.isAdded()){
                // The tag chosen here must match the ones init searches for, or a restored
                // fragment would be missed and a second one added.
                getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).add(R.id.call_confide_content,fragment,fragment == mHistoryFragment ? "history" : "call").commit();
            }else {
                getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).show(fragment).commit();
            }
            // Set right after commit even though the transaction runs later, so the next switch
            // hides the right fragment.
            mCurrentFragment = fragment;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.action_left_btn:
                // Routes through onBackPressed so the header button behaves like the system back
                // key.
                onBackPressed();
                break;
            case R.id.webcall_guide_btn:{
                // WebViewActivity receives its page title and address under the keys "title" and
                // "url".
                Bundle bundle = new Bundle();
                bundle.putString("title",  "电话倾诉帮助");
                bundle.putString("url", "http://api.confide-app.example/consultant/webcallGuide");
                IntentHelper.getInstance(getActivity()).gotoActivity(WebViewActivity.class, bundle);
                break;
            }
        }
    }
}
