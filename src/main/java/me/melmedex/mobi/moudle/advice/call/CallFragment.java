/*
 * Shows consultation tag categories as tabs over a swipeable pager. Once the view exists, loadData
 * fetches the tag list from the server. On a non-empty reply it replaces mTags and, if the views
 * are still bound, init attaches a pager adapter and links the tab strip to it. The adapter
 * creates one CallListFragment per tag, passing the tag and the type given to newInstance, and
 * takes each tab title from the tag label.
 */
package me.melmedex.mobi.moudle.advice.call;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.advice.bean.CallTagEntity;

import org.rentatra.framework.network.Net;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CallFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CallFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the type and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * 倾诉
     */
    public static final int TYPE_CALL = 0;
    /**
     * 历史
     */
    public static final int TYPE_HISTORY = 1;
    @InjectView(R.id.fragment_call_tab)
    TabLayout mFragmentCallTab;
    @InjectView(R.id.fragment_call_viewpager)
    ViewPager mFragmentCallViewpager;

    /**
     * Holds TYPE_CALL or TYPE_HISTORY. It stays 0, which is TYPE_CALL, when no arguments were set.
     */
    private int mType;

    private Context mContext;
    /**
     * Read live by the adapter for count, pages and titles. onSuccess refills it and then installs
     * a fresh adapter when the views are bound.
     */
    private List<CallTagEntity> mTags = new ArrayList<>();

    public CallFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param type Parameter 1.
     * @return A new instance of fragment CallFragment.
     */
    public static CallFragment newInstance(int type) {
        CallFragment fragment = new CallFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_call, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so a fragment whose view is rebuilt fetches the tags again.
        loadData();
    }

    private void loadData() {
        String url = SystemConfig.BASEURL+"/consultant/loadTags";
        // Sends an empty parameter map. The TypeToken lets the JSON reply be parsed into a
        // QjResult holding a list of CallTagEntity.
        Net.with(mContext).fetch(url, new HashMap(), new TypeToken<QjResult<List<CallTagEntity>>>() {
        }, new QJNetUICallback<QjResult<List<CallTagEntity>>>(mContext) {
            @Override
            public void onError(Exception e, QjResult<List<CallTagEntity>> result, String requestFlag) {
                super.onError(e, result, requestFlag);
            }

            @Override
            public void onSuccess(QjResult<List<CallTagEntity>> result, String requestFlag) {
                super.onSuccess(result, requestFlag);
                List<CallTagEntity> results = result.getResults();
                // A null or empty list leaves the current tags and pager untouched.
                if (results != null && results.size()>0){
                    mTags.clear();
                    mTags.addAll(results);
                    // The reply can arrive after onDestroyView has reset these fields to null, so
                    // init runs only while the view is still bound. The tags are kept either way.
                    if (mFragmentCallViewpager != null && mFragmentCallTab != null) {
                        init();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    private void init() {
        // Uses the child fragment manager because the pages are nested inside this fragment.
        mFragmentCallViewpager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager()));
        // Keeps up to three pages on each side of the current one alive, so their lists are not
        // rebuilt when the user swipes back to them.
        mFragmentCallViewpager.setOffscreenPageLimit(3);
        // Rebuilds the tabs from the adapter, one per tag, each titled by getPageTitle.
        mFragmentCallTab.setupWithViewPager(mFragmentCallViewpager);
    }

    private void setTabView() {
        mFragmentCallTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        int count = mFragmentCallTab.getTabCount();

        for (int i = count - 1; i > -1; i--) {

            final TabLayout.Tab tab = mFragmentCallTab.getTabAt(i);

            RelativeLayout indicatorView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.radio_live_list_tab_indicato_view, null);

            final TextView indicatorTitle = (TextView) indicatorView.findViewById(R.id.radio_live_list_tab_indicator_text);

            final View indicatorLeftLine = indicatorView.findViewById(R.id.radio_live_list_tab_indicator_line_left);

            final View indicatorRightLine = indicatorView.findViewById(R.id.radio_live_list_tab_indicator_line_right);

            indicatorTitle.setText(mTags.get(i).getTag_catg_label());

            indicatorLeftLine.setVisibility(View.VISIBLE);

            indicatorRightLine.setVisibility(View.VISIBLE);

            if(tab != null) {
                tab.setCustomView(indicatorView);

                tab.select();
            }
        }
    }

    /**
     * Maps pages one-to-one to mTags by position. With three tags, position 2 gets the third tag
     * along with this fragment's type.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter{

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment is cached for the position, so
            // each page is built once per adapter.
            return CallListFragment.newInstance(mTags.get(position),mType);
        }

        @Override
        public int getCount() {
            return mTags.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CallTagEntity tagEntity = mTags.get(position);

            return tagEntity.getTag_catg_label();
        }
    }

}
