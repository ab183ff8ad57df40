/*
 * Shows one counselor's photos in a grid and opens a multi-photo viewer on tap. newInstanc stores
 * the counselor id in the arguments; onCreateView inflates and binds the views; onActivityCreated
 * reads the id back, then calls initEvent before loadData, because loadData's callback adds to the
 * adapter that initEvent creates. loadData fetches the photo list and either fills the grid or
 * swaps it for a placeholder image.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjFragment;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.ablum.adapter.AblumGridAdapter;
import me.melmedex.mobi.moudle.ablum.bean.QJPhoto;
import me.melmedex.mobi.moudle.photo_relative.ui.PhotoMultiActivity;

import org.rentatra.framework.app.BaseActivity;
import org.rentatra.framework.network.Net;

public class CounselorAblumnFragment extends QjFragment {


    String counselorId;
    @InjectView(R.id.counselor_ablum_container)
    GridView counselor_ablum_container;
    @InjectView(R.id.counselor_null_image)
    ImageView counselor_null_image;

    AblumGridAdapter adapter;

    /**
     * The id travels in the arguments bundle under the "counselorId" key, which onActivityCreated
     * reads back.
     */
    public static CounselorAblumnFragment newInstanc(String counselorId) {
        CounselorAblumnFragment ablumnFragment = new CounselorAblumnFragment();
        Bundle bundle = new Bundle();
        bundle.putString("counselorId", counselorId);
        ablumnFragment.setArguments(bundle);
        return ablumnFragment;
    }

    @Override
    protected void initActionBar(BaseActivity activity) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.counselor_ablumn_layout, null);
        ButterKnife.inject(this, v);
        return v;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Requires creation through newInstanc; without arguments getArguments() returns null and
        // this line throws.
        counselorId = getArguments().getString("counselorId");
        initEvent();
        loadData();
    }

    private void loadData() {
        // The counselor id is sent as the userid parameter to loadPhotos, and the reply is parsed
        // as a QjResult holding a list of QJPhoto.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("userid", counselorId);
        Net.with(context).fetch(SystemConfig.BASEURL + "/user/loadPhotos", maps, new TypeToken<QjResult<List<QJPhoto>>>() {
        }, new QJNetUICallback<QjResult<List<QJPhoto>>>(context) {
            @Override
            public void onSuccess(QjResult<List<QJPhoto>> result) {
                // Empty results show the data_null image, while errors show common_no_data_bg, so
                // the two states look different.
                if (isResultEmpty(result)) {
                    counselor_ablum_container.setVisibility(View.GONE);
                    counselor_null_image.setImageResource(R.drawable.data_null);
                    counselor_null_image.setVisibility(View.VISIBLE);
                } else {
                    counselor_ablum_container.setVisibility(View.VISIBLE);
                    counselor_null_image.setVisibility(View.GONE);
                    // Clearing first makes a repeated load replace the grid content instead of
                    // appending to it.
                    if (adapter != null && adapter.getCount() > 0) {
                        adapter.clear();
                    }
                    if (result.getResults() != null) {
                        List<QJPhoto> qjPhotos = result.getResults();
                        for (QJPhoto list : qjPhotos) {
                            adapter.add(list);
                        }
                    }
                    // Also runs when results were null and only the clear happened, so the grid
                    // redraws empty.
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(Exception e, QjResult<List<QJPhoto>> result) {
                super.onError(e, result);
                // On failure the grid is hidden whatever it showed before, and the placeholder
                // takes its place.
                counselor_ablum_container.setVisibility(View.GONE);
                counselor_null_image.setImageResource(R.drawable.common_no_data_bg);
                counselor_null_image.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initEvent() {
        adapter = new AblumGridAdapter(context);
        counselor_ablum_container.setAdapter(adapter);
        counselor_ablum_container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Joins every photo value in adapter order with commas and no trailing comma; for
                // photos a, b, c this builds "a,b,c", and tapping b passes index 1, its position
                // in that same list.
                StringBuffer s = new StringBuffer();
                for (int j = 0; j < adapter.getCount(); j++) {
                    if (j == adapter.getCount() - 1) {
                        s.append(adapter.getItem(j).getPhoto());
                    } else {
                        s.append(adapter.getItem(j).getPhoto() + ",");
                    }
                }
                Bundle b = new Bundle();
                // The viewer gets the tapped position and the joined string through these keys, so
                // the index matches the joined order.
                b.putInt(PhotoMultiActivity.IMAGE_NOWID, i);
                b.putString(PhotoMultiActivity.IMAGE_URLS, s.toString());
                IntentHelper.getInstance(context).gotoActivity(PhotoMultiActivity.class, b);
            }
        });
    }
}
