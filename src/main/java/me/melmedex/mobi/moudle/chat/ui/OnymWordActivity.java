/*
 * Lets the user pick a stock chat term and hands it back to the calling activity as the result.
 * onCreate reads the term type from the intent, builds the list and fetches the user's terms from
 * the server. Add and delete requests go to the same server and change the adapter only in their
 * success callbacks. A tap ends the screen with the chosen term under the extra "Value", and a
 * long press offers deletion unless the term is a system one. All three requests share one
 * adapter, and nothing here clears it, so rows are only appended or removed.
 */
package me.melmedex.mobi.moudle.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.chat.bean.Terms;
import me.melmedex.mobi.utils.AlertDialogs;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.ListDialog;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.BaseViewHolder;

/**
 * 选择术语
 */
public class OnymWordActivity extends QjActivity {

    /**
     * Set to the activity itself in onCreate; the anonymous listeners and network callbacks use it
     * as their Context.
     */
    Context context;
    ListView listView;
    /**
     * Last list returned by loadTerms; null until that request succeeds, and also when the server
     * sends no results.
     */
    List<Terms> arrayList;
    OnymListAdapter onymAdapter;
    /**
     * Term picked by the last tap, sent back in the result intent.
     */
    String choseString = "";
    /**
     * Overwritten in onCreate with the "type" intent extra, which is null when the caller sets
     * none, so this default does not outlast onCreate.
     */
    String type = "normal";

    /**
     * Created in initActionBar and used only by the add button's dialog.
     */
    ListDialog listDialog = null;

    @Override
    protected void initActionBar() {
        listDialog = new ListDialog(this);
        enableActionBackBtn();
        setActionTitle("选择术语");
        // The typed text goes straight to addTerm. The list is only updated once the server
        // answers.
        setActionRightBtn("添加", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog starts with an empty string as its text.
                listDialog.showAddEditDialog("", new ListDialog.EditTextDialogListener() {
                    @Override
                    public void onClick(String endEdit) {
                        addTerm(endEdit);
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onym_word);
        context = this;
        type = getIntent().getStringExtra("type");
        initView();
        // initView has to run first: the load callback adds rows to onymAdapter, which initView
        // creates.
        loadTerms(type);
    }

    private void initView () {
        final AlertDialogs dialogs = AlertDialogs.getAlertDialog(this);
        listView = (ListView)findViewById(R.id.onym_list);
        onymAdapter = new OnymListAdapter(context);
        listView.setAdapter(onymAdapter);
        // A color resource serves as the drawable for the row press and selection highlight.
        listView.setSelector(R.color.gray_white);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The item is read through the adapter, so position maps straight to the Terms
                // shown in that row.
                choseString = ((Terms)parent.getAdapter().getItem(position)).getTerm();

                // setResult does not start the named class; it only passes the extras back to the
                // activity that started this one for a result, and finish returns to it.
                Intent intent = new Intent(context, IndividualChatActivity.class);
                intent.putExtra("Value", choseString);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final Terms terms = (Terms)parent.getAdapter().getItem(position);
                // The constant is compared first, so a null type counts as a user term and can be
                // deleted.
                if (!"sys".equals(terms.getType())) {
                    dialogs.showAlertDialog("确定删除这条术语？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteTerm(terms);
                        }
                    });
                } else {
                    ToastUtil.showToast(context, "系统术语，不能删除");
                }
                // Returning true consumes the long press, so the tap listener does not also fire
                // and close the screen.
                return true;
            }
        });

    }

    /**
     * 将String 转换成List
     */
    public ArrayList<String> stringToList(String str){
        // Returns an empty list when str is null or has no comma, so a single value without a
        // comma yields nothing. Otherwise double brackets are collapsed and the text is split on
        // commas without trimming: "[[a, b]]" becomes "[a" and " b]".
        ArrayList<String> list = new ArrayList<String>();
        if(str!=null && str.contains(",")){
            str = str.replace("[[", "[");
            str = str.replace("]]", "]");
            String[] array = str.split(",");
            for(int i=0;i<array.length;i++){
                list.add(array[i]);
            }
        }
        return list;
    }

    /**
     * 加载术语
     * @param type 术语类型
     */
    private void loadTerms(String type) {
        // The user id and the term type go into the map as they are, null included.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", QJAccountUtil.getUserId(context));
        params.put("type", type);
        LoadingDialog.getInstance(context).show("正在加载...");
        Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/loadTerms", params,
                new TypeToken<QjResult<List<Terms>>>() {},
                new QJNetUICallback<QjResult<List<Terms>>>(context) {


                    @Override
                    public void onSuccess(QjResult<List<Terms>> result) {
                        // The list is kept in arrayList as well as added to the adapter.
                        arrayList = result.getResults();
                        if (arrayList != null) {
                            // addAll appends after any rows already present; it does not replace
                            // them.
                            onymAdapter.addAll(arrayList);
                            onymAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Exception e, QjResult<List<Terms>> result) {
                        // super runs first so the shared callback's own error handling happens
                        // before the log line.
                        super.onError(e, result);
                        Log.e("Exception", "" + e.toString());
                    }
                });
    }

    /**
     * 添加术语
     */
    private void addTerm(String term) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", QJAccountUtil.getUserId(context));
        // Only the user id and the raw text are sent; the row added afterwards is the Terms object
        // the server returns, not one built here.
        params.put("term", term);
        LoadingDialog.getInstance(context).show("正在添加...");
        Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/addTerm", params,
                new TypeToken<QjResult<Terms>>() {},
                new QJNetUICallback<QjResult<Terms>>(context) {

                    @Override
                    public void onSuccess(QjResult<Terms> result) {
                        ToastUtil.showToast(context, "添加成功");
                        Terms terms = result.getResults();
                        // A reply without a Terms body leaves the list unchanged and shows the
                        // failure message.
                        if (terms != null) {
                            // The new term is appended at the end of the list, whatever its type.
                            onymAdapter.add(terms);
                        } else {
                            ToastUtil.showToast(context, "添加失败");
                        }
                        onymAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Exception e, QjResult<Terms> result) {
                        super.onError(e, result);
                        Log.e("Exception", "" + e.toString());
                    }
                });
    }

    /**
     * 删除术语
     */
    private void deleteTerm(final Terms terms) {
        HashMap<String, Object> params = new HashMap<>();
        // Only the id goes to the server; the Terms object is kept so its row can be removed once
        // the call succeeds.
        params.put("id", terms.getId());
        LoadingDialog.getInstance(context).show("正在添加...");
        Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/delTerm", params,
                new TypeToken<QjResult<Object>>() {},
                new QJNetUICallback<QjResult<Object>>(context) {

                    @Override
                    public void onSuccess(QjResult<Object> result) {
                        ToastUtil.showToast(context, "删除成功");
                        // terms was taken from this adapter, so remove finds that same entry; if
                        // the call fails the row stays.
                        onymAdapter.remove(terms);
                        onymAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Exception e, QjResult<Object> result) {
                        super.onError(e, result);
                        // The failure message follows super's handling, and the list is left
                        // unchanged.
                        ToastUtil.showToast(context, "删除失败");
                        Log.e("Exception", "" + e.toString());
                    }
                });
    }

    /**
     * Holds the Terms rows shared by all three requests and draws each row with its own item
     * layout.
     */
    public class OnymListAdapter extends ArrayAdapter<Terms> {
        LayoutInflater inflater;
        private Context context;

        public OnymListAdapter(Context context) {
            // getView below inflates its own layout, so this built-in layout is not the one shown.
            super(context, android.R.layout.simple_list_item_1);
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ReplyViewHoldler holder = null;
            // A fresh row is inflated and gets a holder stored in its tag; a recycled row reuses
            // that tag, which works because every row is created through this branch.
            if (convertView == null) {
                // With a null parent, the layout params on the item layout's root are not applied
                // from the list.
                convertView = inflater.inflate(R.layout.item_chose_onym, null);
                holder = new ReplyViewHoldler(convertView, context);
                convertView.setTag(holder);
            } else {
                holder = (ReplyViewHoldler) convertView.getTag();
            }
            Terms data = getItem(position);
            // The holder is refilled on every call because a recycled row still shows its previous
            // term.
            holder.populateView(position, data);
            return convertView;
        }

        /**
         * Caches the row's TextView so recycled rows skip the lookup.
         */
        class ReplyViewHoldler extends BaseViewHolder<Terms> {

            @InjectView(R.id.checkText)
            TextView checkText;

            public ReplyViewHoldler(View itemView, Context context) {
                super(itemView);
                // Fills checkText through ButterKnife's generated injector for this class; the
                // context argument is not stored.
                ButterKnife.inject(this, itemView);
            }

            @Override
            public void populateView(int position, Terms data) {
                // Only the term text is shown; type and id are not displayed.
                checkText.setText(data.getTerm());
            }
        }
    }
}
