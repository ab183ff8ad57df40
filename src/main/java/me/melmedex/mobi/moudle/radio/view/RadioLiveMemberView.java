/*
 * Shows a room's member list in a centered, untitled dialog and loads it from the server by
 * pull-to-refresh. newInstance stores the context and room id. onCreateView builds the list, wires
 * the refresh and close controls and starts a refresh. loadMembers then posts the room id and
 * appends the returned listeners to the adapter. A click listener passed to setOnclickListener
 * reaches the adapter only while the view is being built, so it has to be set before the dialog is
 * shown.
 */
package me.melmedex.mobi.moudle.radio.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.google.gson.reflect.TypeToken;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.radio.adapter.RadioMemberAdapter;
import me.melmedex.mobi.moudle.radio.entity.RadioListener;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.network.NetUICallback;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

/**
 * 直播间成员模块
 */
@SuppressWarnings("UnusedDeclaration")
public class RadioLiveMemberView extends DialogFragment {

    private Context mContext;

    private RecyclerView recyclerView;

    private RadioMemberAdapter memberAdapter;

    private ImageButton closeBtn;

    private RentaTraRefreshLayout refreshLayout;

    private RadioMemberAdapter.OnclickListener listener;

    private int roomId;

    /**
     * Both values go straight into fields rather than into fragment arguments, so they exist only
     * on this instance.
     */
    public static RadioLiveMemberView newInstance(Context context, int roomId){
        RadioLiveMemberView view = new RadioLiveMemberView();
        view.mContext = context;
        view.roomId = roomId;
        return  view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        getDialog().requestWindowFeature(STYLE_NO_TITLE);

        View view = inflater.inflate(R.layout.radio_live_members_layout,container,false);

        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
        // shows around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;


        refreshLayout = (RentaTraRefreshLayout) view.findViewById(R.id.radio_live_members_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.radio_live_members_list);
        closeBtn = (ImageButton) view.findViewById(R.id.radio_live_member_close_btn);

        memberAdapter = new RadioMemberAdapter(mContext);
        // The adapter doubles as the divider's paint provider, so it decides how each row
        // separator is drawn.
        final HorizontalDividerItemDecoration horizontalDividerItemDecoration
                = new HorizontalDividerItemDecoration
                .Builder(mContext)
                .paintProvider(memberAdapter)
                .build();

        recyclerView.addItemDecoration(horizontalDividerItemDecoration);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(memberAdapter);

        // Pulling down reloads the members; onLoad is left empty, so nothing happens at the bottom
        // of the list.
        refreshLayout.setOnRefreshListener(new RentaTraRefreshListener() {
            @Override
            public void onRefresh() {
                loadMembers();
            }

            @Override
            public void onLoad() {

            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allows dismissal even after the host has saved its state, where plain dismiss
                // would throw.
                dismissAllowingStateLoss();
            }
        });

        // Copies whichever listener is set at this moment; a later call to setOnclickListener
        // changes only the field, not the adapter.
        memberAdapter.setOnclickListener(listener);

        // Triggers the first refresh once the listener above is in place.
        refreshLayout.startRefresh();

        return view;
    }

    public void setOnclickListener(RadioMemberAdapter.OnclickListener listener) {
        this.listener = listener;
    }

    /** 加载直播间成员 */
    private void loadMembers() {

        String url = SystemConfig.BASEURL + "/multimedia/loadRoomMembers";

        Map<String, Object> params = new HashMap<>();

        // The server receives the room id with has_guest fixed at "0".
        params.put("roomid",roomId);
        params.put("has_guest","0");

        Net.with(mContext).fetch(url,
                params,
                new TypeToken<QjResult<RadioListener>>() {
                },
                new NetUICallback<QjResult<RadioListener>>(mContext){
                    @Override
                    public void onSuccess(QjResult<RadioListener> result) {
                        super.onSuccess(result);
                        List<RadioListener.ListenersEntity> data = result.getResults().getListeners();

                        // A null or empty list leaves the adapter untouched, so rows already shown
                        // stay.
                        if(null!=data&&!data.isEmpty()){

                            memberAdapter.addData(data);

                            memberAdapter.notifyDataSetChanged();
                        }

                        // Both finish calls run on success and on error alike, so the refresh
                        // indicator stops whatever the outcome.
                        refreshLayout.finishRefresh();

                        refreshLayout.finishLoading();
                    }

                    @Override
                    public void onError(Exception e, QjResult<RadioListener> result) {
                        super.onError(e, result);
                        refreshLayout.finishRefresh();

                        refreshLayout.finishLoading();
                    }
                }
        );




    }

    public void showDialog(FragmentManager manager) {

        // Shown under the fixed tag "tag".
        show(manager,"tag");
    }
}
