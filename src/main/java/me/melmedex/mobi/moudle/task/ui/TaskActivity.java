/*
 * Shows the user's tasks with their current score and lets them claim the reward for a finished
 * task. onCreate binds the views, sets up the adapter and attaches a pull-to-refresh listener.
 * Refresh loads page 1 and load-more loads the next page, both through loadData, which fills the
 * shared TaskAdapter on success and rolls the page counter back when a load-more fails. Each row's
 * holder shows a task's state, expands or collapses its details on tap, and sends a claim request
 * whose reply updates the task, the stored score and the header.
 */
package me.melmedex.mobi.moudle.task.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import me.melmedex.mobi.moudle.task.bean.Task;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.BaseViewHolder;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class TaskActivity extends QjActivity {

    @InjectView(R.id.task_pulltorefreshview)
    RentaTraRefreshLayout task_pulltorefreshview;

    @InjectView(R.id.task_list)
    ListView task_list;

    @InjectView(R.id.score_myscore)
    TextView score_myscore;

    /**
     * The single adapter is built in init, and loadData's callbacks add to it and clear it, so
     * init must run before any load starts.
     */
    TaskAdapter adapter;

    Context context;

    /**
     * Last page requested. A refresh sets it to 1, each load-more raises it, and it is lowered
     * again if that load fails.
     */
    int page = 1;

    @Override
    protected void initActionBar() {
        setActionTitle("任务中心");
        enableActionBackBtn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_list);
        ButterKnife.inject(this);
        context = this;
        init();
        initEvent();
    }

    private void init() {
        adapter = new TaskAdapter(context);
        task_list.setAdapter(adapter);
        // Starts with the score held on the stored account; updateScore replaces it after a claim.
        score_myscore.setText(QJAccountUtil.getAccount().getScore());
    }

    private void initEvent() {
        task_pulltorefreshview.setOnRefreshListener(new RentaTraRefreshListener() {

            @Override
            public void onLoad() {
                // The counter is raised before the request, so onError has to undo it. For
                // example, page 2 becomes 3, a failed fetch brings it back to 2, and the next pull
                // asks for page 3 again.
                page++;
                loadData(page, false);
            }

            @Override
            public void onRefresh() {
                // Resetting to 1 makes the next load-more ask for page 2, and a successful page 1
                // clears the old rows.
                page = 1;
                loadData(1, true);
            }
        });
        task_pulltorefreshview.startRefresh();
    }

    /**
     * The page parameter shadows the field, and the callbacks compare the two to tell whether this
     * request is still the latest one. isHead is true for a refresh and false for a load-more.
     */
    private void loadData(final int page, final Boolean isHead) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userid",QJAccountUtil.getAccount().getUserid());
        map.put("page", page);
        Net.with(context).fetch(SystemConfig.BASEURL + "/user/tasks",
                map, new TypeToken<QjResult<List<Task>>>() {
                },
                new QJNetUICallback<QjResult<List<Task>>>(context) {
                    @Override
                    public void onSuccess(QjResult<List<Task>> result) {
                        // An empty load-more result leaves the list as it is, and a null or empty
                        // task list also ends here for a refresh.
                        if (isResultEmpty(result)&&!isHead) {
                            return;
                        }
                        List<Task> tasks = result.getResults();
                        if(tasks == null || tasks.size() == 0) {
                            return;
                        }
                        // the first page replaces whatever is already listed
                        if(page == 1 && adapter != null && adapter.getCount() > 0){
                            adapter.clear();
                        }
                        for (Task task : tasks) {
                            adapter.add(task);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Exception e, QjResult<List<Task>> result) {
                        super.onError(e, result);
                        // Roll back only when no newer load has moved the counter since this
                        // request; a refresh leaves it alone because it already set the counter to
                        // 1.
                        if (!isHead && TaskActivity.this.page == page) {
                            TaskActivity.this.page--;
                        }
                    }

                    @Override
                    public void onCompleted(Exception e, QjResult<List<Task>> result) {
                        super.onCompleted(e, result);
                        // Stops the spinner that matches the kind of request, refresh or
                        // load-more.
                        if (isHead) {
                            task_pulltorefreshview.finishRefresh();
                        } else {
                            task_pulltorefreshview.finishLoading();
                        }
                    }
                });
    }

    /**
     * Called by a row after a successful claim to show the new total returned by the server.
     */
    void updateScore(int score) {
        score_myscore.setText(""+score);
    }

    /**
     * The adapter is an inner class, not static, so rows can call updateScore on the activity.
     * Rows are inflated from tasklist_item, and the simple_list_item_1 layout passed to super goes
     * unused because getView is overridden.
     */
    public class TaskAdapter extends ArrayAdapter< Task > {

        Context context;
        LayoutInflater inflater;

        public TaskAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            TaskViewHolder holder = null;
            // A fresh row is inflated and its holder is stored in its tag; a recycled row reuses
            // its holder, and populateView rebinds that holder to the new position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tasklist_item, null);
                holder = new TaskViewHolder(convertView, context);
                convertView.setTag(holder);
            } else {
                holder = (TaskViewHolder) convertView.getTag();
            }
            holder.populateView(position, getItem(position));
            return convertView;
        }

        /**
         * The holder is inner to the adapter, so getItem and notifyDataSetChanged in its listeners
         * act on the adapter that created it.
         */
        class TaskViewHolder extends BaseViewHolder< Task > {

            @InjectView(R.id.task_name)
            TextView task_name;

            @InjectView(R.id.task_images)
            ImageView task_image;

            @InjectView(R.id.task_score)
            TextView task_score;

            @InjectView(R.id.task_state)
            TextView task_state;

            @InjectView(R.id.task_descr)
            TextView task_descr;

            @InjectView(R.id.task_button)
            TextView task_button;

            @InjectView(R.id.task_bottom)
            LinearLayout task_bottom;

            @InjectView(R.id.task_open)
            ImageView task_open;

            @InjectView(R.id.task_top_layout)
            LinearLayout task_top_layout;


            /**
             * This is 1 while task_bottom is shown and 0 while it is hidden. The flag lives on the
             * holder, and each bind resets it, so a recycled view starts hidden.
             */
            int isShow = 0;

            Context viewContext;

            /**
             * The layout's text color is read once, so state 1 can restore it after a recycled row
             * showed a colored state.
             */
            int defaultStateColor;

            public TaskViewHolder(View view ,Context context) {
                super(view);
                ButterKnife.inject(this, view);
                viewContext = context;
                defaultStateColor = task_state.getCurrentTextColor();
            }

            @Override
            public void populateView(final int position, final Task item) {
                isShow = 0;
                task_bottom.setVisibility(View.GONE);
                task_open.setBackgroundResource(R.drawable.taskopen);
                task_name.setText(item.getTaskName());
                Net.displayImage(item.getTaskIcon(), task_image,
                        R.drawable.default_avatar80);
                task_score.setText("奖励:"+item.getScore()+"积分");
                // State "1" means not completed, "2" means the reward can be claimed, and any
                // other value is shown as claimed. Every branch sets the text, color and button
                // background, so no styling from a recycled row survives.
                if(item.getState().equals("1")){
                    task_state.setText("未完成");
                    task_state.setTextColor(defaultStateColor);
                    task_button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_rectangle_gray));
                    task_button.setText("未完成");
                }else if(item.getState().equals("2")){
                    task_state.setText("可领取");
                    task_state.setTextColor(context.getResources().getColor(R.color.text_task1));
                    task_button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_rectangle_blue));
                    task_button.setText("领取");
                }else{
                    task_state.setText("已领取");
                    task_state.setTextColor(context.getResources().getColor(R.color.text_task2));
                    task_button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_rectangle_gray));
                    task_button.setText("已领取");
                }
                task_descr.setText(item.getTaskDescr());

                // Each tap flips the details between hidden and shown, keeping the arrow icon and
                // the isShow flag in step.
                task_top_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isShow == 1){
                            task_bottom.setVisibility(View.GONE);
                            task_open.setBackgroundResource(R.drawable.taskopen);
                            isShow = 0;
                        }else{
                            task_bottom.setVisibility(View.VISIBLE);
                            task_open.setBackgroundResource(R.drawable.taskclose);
                            isShow = 1;
                        }
                    }
                });


                task_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the label set for state "2" starts a claim, so changing that text
                        // also changes which rows can claim.
                        if(task_button.getText().toString().equals("领取")){
                            // The button is disabled while the request is out, so repeated taps do
                            // not send a second claim for the same task.
                            task_button.setClickable(false);
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("userid",QJAccountUtil.getAccount().getUserid());
                            map.put("taskid",getItem(position).getTaskId());
                            Net.with(context).fetch(SystemConfig.BASEURL + "/user/takeTaskscore",
                                    map, new TypeToken<QjResult<Object>>() {
                                    },
                                    new QJNetUICallback<QjResult<Object>>(context) {
                                        @Override
                                        public void onSuccess(QjResult<Object> result) {
                                            task_button.setClickable(true);
                                            ToastUtil.showToast(context, "已成功领取");
                                            // Marking the task claimed and notifying the adapter
                                            // rebinds the row into the last branch above. The
                                            // score returned by the server is saved in shared
                                            // preferences under "score" and shown in the header.
                                            item.setState("3");
                                            int score = result.getScore();
                                            SharePrefenceUitl.getInstance(context).save("score",result.getScore());
                                            notifyDataSetChanged();
                                            updateScore(score);
                                        }
                                    });
                        }

                    }
                });
            }
        }

    }
}
