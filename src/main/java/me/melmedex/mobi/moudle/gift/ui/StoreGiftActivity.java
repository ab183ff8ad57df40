/*
 * Shows a grid of gifts in two tabs, the shop's gifts and the user's own, and sends the chosen
 * gift to a receiver or to a room. Lists load page by page through loadStoreGift and are padded
 * with empty gifts to whole rows of three by notifyStoreGiftData. The tab flag fromStore decides
 * which list, endpoint and page counter are in use. Tapping a gift opens a dialog for count, pay
 * type and greeting; confirm checks the score or balance cached in shared preferences and calls
 * giveGift, which hands the gift details back to the caller and finishes. refreshScore copies the
 * cached score and balance into the two header text views.
 */
package me.melmedex.mobi.moudle.gift.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QJUpdateListenerManager;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.charge.ui.TopUpActivity;
import me.melmedex.mobi.moudle.chat.ui.IndividualChatActivity;
import me.melmedex.mobi.moudle.gift.adapter.GiftStreAdapter;
import me.melmedex.mobi.moudle.gift.bean.Gift;
import me.melmedex.mobi.moudle.gift.bean.GiftMessage;
import me.melmedex.mobi.utils.AlertDialogs;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.ListDialog;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class StoreGiftActivity extends QjActivity implements View.OnClickListener {
    Context context;
    LinearLayout gift_layout;
    TextView gift_store;
    TextView gift_self;
    //心币
    private RadioButton gift_xinbi;
    //  余额
    private RadioButton gift_balance;
    @InjectView(R.id.girdview)
    GridView girdview;
    @InjectView(R.id.gift_score)
    TextView gift_score;
    @InjectView(R.id.gift_yue)
    TextView gift_yue;
    @InjectView(R.id.gift_prv)
    RentaTraRefreshLayout gift_prv;
    @InjectView(R.id.store_layout)
    LinearLayout store_layout;
    /**
     * 商店礼物
     */
    List<Gift> storeGifts;
    /**
     * 用户礼物
     */
    List<Gift> userGifts;
    /**
     * 商店礼物Adapter
     */
    GiftStreAdapter giftStreAdapter;

    /**
     * Holds the user id plus the score and balance strings that are cached from every server
     * reply.
     */
    SharePrefenceUitl sharedPreferences;
    AlertDialog myDialog;
    TextView text_benediction;
    /**
     * 祝福语列表
     */
    List<GiftMessage> giftMessages;
    /**
     * Greeting sent with a gift; loadList replaces it with the first server message, and a pick
     * from the list dialog replaces it again.
     */
    String message = "送你一个礼物，不用谢!";
    /**
     * Gift picked in the grid; giveGift reads it both for the request and for the result extras.
     */
    Gift storeGift;
    String recId;
    /**
     * Current user id read from preferences, sent as the giver of the gift.
     */
    String sendId;
    /**
     * True while the shop tab is shown. It picks the list the grid click reads, the endpoint
     * loadStoreGift calls and whether the pay-type choice is visible, and it is sent with a gift
     * as 1 or 0.
     */
    public boolean fromStore = true;
    AdapterView.OnItemClickListener gridListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Position i indexes the list of the shown tab, which matches the grid because
            // notifyStoreGiftData filled the adapter from that same list.
            if (fromStore) {
                storeGift = storeGifts.get(i);
            } else {
                storeGift = userGifts.get(i);
            }
            // Padding gifts have no name, so tapping an empty cell opens nothing.
            if (storeGift.getName() != null)
                showAlertDialog(storeGift);
        }
    };

    /**
     * Texts of the greeting messages, shown by the greeting list dialog.
     */
    ArrayList<String> listMessages;

    public static final int RESULT_GIFT = 9167;
    /**
     * Next page requested for the shown tab; it starts at 1, is raised by load-more, and is reset
     * to 1 by pull-to-refresh or a returning top-up.
     */
    int page = 1;
    /**
     * Page reached on the tab that is not shown.
     */
    int otherPage = 1;
    /**
     * Copy of num taken when a gift is sent, so the request and the result extras use the same
     * count.
     */
    int nums = 1;

    /**
     * A non-empty room id sends the gift to a room and switches both the shop list and the send
     * request to the multimedia endpoints.
     */
    String roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        context = StoreGiftActivity.this;
        // The layout must be set before injection, and injection must come before initEvent, which
        // registers a listener on gift_prv.
        ButterKnife.inject(this);
        sharedPreferences = SharePrefenceUitl.getInstance(this);
        // initEvent runs before initView so the refresh listener is in place before the first load
        // starts.
        initEvent();
        initView();
    }

    private void initView() {
        // 获取receiver的参数
        Bundle data = getIntent().getExtras();
        // Expects the launching intent to carry extras holding recId, the receiver of the gift.
        recId = data.getString("recId");
        roomId = getIntent().getStringExtra("roomId");
        Log.e("recId", recId);
        sendId = (String) sharedPreferences.get("userid");
        giftStreAdapter = new GiftStreAdapter(this);
        girdview.setAdapter(giftStreAdapter);
        girdview.setOnItemClickListener(gridListener);
        // The greeting messages and the first shop page are requested together; their callbacks do
        // not depend on each other.
        loadList();
        loadStoreGift(fromStore, true);
    }


    @Override
    protected void initActionBar() {
        // Builds a custom title with two tab labels; the shop label starts red to match fromStore
        // starting true.
        View view = LayoutInflater.from(this).inflate(R.layout.gift_title, null);
        gift_layout = (LinearLayout) view.findViewById(R.id.gift_layout);
        gift_store = (TextView) view.findViewById(R.id.gift_store);
        gift_self = (TextView) view.findViewById(R.id.gift_self);
        // 默认商店字体变红
        gift_store.setTextColor(getResources().getColor(R.color.red1));
        gift_self.setTextColor(getResources().getColor(R.color.white));
        gift_layout.setBackgroundResource(R.drawable.gift_on);
        gift_store.setOnClickListener(this);
        gift_self.setOnClickListener(this);
        setActionTitleView(view);
        enableActionBackBtn();
        setActionBarBackgroud(R.drawable.gift_title_bg);
        // The top-up button opens TopUpActivity with request code 1.
        setActionRightBtn("充值", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentHelper.getInstance(StoreGiftActivity.this).gotoActivity(TopUpActivity.class, null, 1);

            }
        });
    }

    /**
     * Pads the list in place with empty Gift objects (null name) up to a multiple of three, so the
     * grid's last row is full. For example, 7 gifts give 7 % 3 = 1, so two are added for 9, while
     * 8 gifts get one. Because the padding goes into storeGifts or userGifts themselves,
     * removePadding must strip it before a later page is appended. A null list just empties the
     * grid; a filled one also refreshes the score header from preferences.
     */
    void notifyStoreGiftData(List<Gift> giftes) {
        if (giftes == null) {
            giftStreAdapter.clear();
            giftStreAdapter.notifyDataSetChanged();
        } else {
            if (giftes.size() % 3 == 1) {
                giftes.add(new Gift());
                giftes.add(new Gift());
            } else if (giftes.size() % 3 == 2) {
                giftes.add(new Gift());
            }
            giftStreAdapter.clear();
            if (giftes == null) {
                giftStreAdapter.notifyDataSetChanged();
            } else {
                giftStreAdapter.addAll(giftes);
                giftStreAdapter.notifyDataSetChanged();
                refreshScore();
            }
        }
    }

    private void loadData(Boolean fromStore) {
        // 显示当前标签对应的礼物列表
        List<Gift> gifts = fromStore ? storeGifts : userGifts;
        if (gifts == null) {
            loadStoreGift(fromStore, true);
        } else {
            notifyStoreGiftData(gifts);
        }
    }


    /**
     * Fetches the current page of the shop or user gift list; isHead true replaces the tab's list
     * and false appends to it. The callback reads the fromStore parameter, which is the tab at
     * request time, not the field.
     */
    private void loadStoreGift(Boolean fromStore, final Boolean isHead) {
        LoadingDialog.getInstance(this).show("正在加载礼物...");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        String url;
        String userid = (String) sharedPreferences.get("userid");

        if (fromStore) {
            // roomId不空则为多媒体
            if (!StringUtils.isEmpty(roomId)) {
                url = SystemConfig.BASEURL + "/multimedia/loadAllGifts";
            } else {
                url = SystemConfig.BASEURL + "/shop/allGifts";
            }
        } else {
            // The user's own gifts need the user id; the shop lists do not.
            url = SystemConfig.BASEURL + "/shop/userGifts";
            params.put("userid", userid);
        }
        Net.with(this).fetch(url, params, new TypeToken<QjResult<List<Gift>>>() {
        }, new QJNetUICallback<QjResult<List<Gift>>>(this) {
            @Override
            public void onSuccess(QjResult<List<Gift>> rst, String orgUri) {
                super.onSuccess(rst, orgUri);
                // An empty reply on a first page warns only on the user tab, and the code goes on
                // so the score and balance are still saved.
                if (rst.getResults() == null) {
                    if (isHead) {
                        if (!fromStore)
                            ToastUtil.showToast(StoreGiftActivity.this.context, "你还没有礼物");
                    }
                }
                // Score and balance arrive with every list reply and are cached as strings for
                // refreshScore and the sufficiency checks.
                sharedPreferences.save("score", rst.getScore() + "");
                sharedPreferences.save("balance", rst.getBalance() + "");
                if (isHead) {
                    // 清空数据
                    giftStreAdapter.clear();
                    if (fromStore) {
                        storeGifts = rst.getResults();
                        notifyStoreGiftData(storeGifts);
                    } else {
                        userGifts = rst.getResults();
                        notifyStoreGiftData(userGifts);
                    }
                } else {
                    if (fromStore) {
                        if (storeGifts == null) {
                            storeGifts = new ArrayList<Gift>();
                        }
                        // A later page with no results leaves the list and the grid unchanged.
                        if (rst.getResults() != null) {
                            // Padding has to go before appending, or empty cells would sit between
                            // pages; notifyStoreGiftData then pads the combined list again.
                            removePadding(storeGifts);
                            storeGifts.addAll(rst.getResults());
                            notifyStoreGiftData(storeGifts);
                        }
                    } else {
                        if (userGifts == null) {
                            userGifts = new ArrayList<Gift>();
                        }
                        if (rst.getResults() != null) {
                            removePadding(userGifts);
                            userGifts.addAll(rst.getResults());
                            notifyStoreGiftData(userGifts);
                        }
                    }
                }
            }

            public void onCompleted(Exception e, QjResult<List<Gift>> rst) {
                super.onCompleted(e, rst);
                // Ends both the pull-to-refresh and the load-more indicators, however the request
                // was started.
                gift_prv.finishRefresh();
                gift_prv.finishLoading();
            }

            ;

            @Override
            public void onError(Exception e, QjResult<List<Gift>> rst) {
                super.onError(e, rst);
            }
        });
    }

    /**
     * Drops the trailing empty padding gifts so a later page follows the real gifts.
     */
    private void removePadding(List<Gift> gifts) {
        // Only the name tells padding apart from real gifts, so every unnamed gift at the end is
        // dropped, down to an empty list if all are unnamed.
        while (!gifts.isEmpty() && gifts.get(gifts.size() - 1).getName() == null) {
            gifts.remove(gifts.size() - 1);
        }
    }

    /**
     * page and otherPage hold the next page of the shown and the hidden tab, and swapping on a tab
     * change keeps each tab's place. Example: shop at page 3 and own gifts at 1; switching to own
     * gifts gives page 1 and otherPage 3, and switching back restores 3.
     */
    private void swapPage() {
        int p = page;
        page = otherPage;
        otherPage = p;
    }

    @Override
    public void onUpdate(QJUpdateListenerManager.NotifyType type, Object payload) {
        // Only score updates are handled; the payload is read as a map of strings with keys score
        // and balance, shown as they come without the "00" fallback of refreshScore.
        if (QJUpdateListenerManager.NotifyType.TYPE_SCORE_UPDATED.equals(type)) {
            // Map保存更新的值
            Map<String, String> data = (Map<String, String>) payload;
            String score = data.get("score");
            String balance = data.get("balance");
            gift_score.setText(score);
            gift_yue.setText(balance);
            Log.d(TAG, "ScoreUpdate[score:" + score + ", balance" + balance + "]");
        }
    }

    private void loadList() {
        // Greeting list for the dialog; the request sends no parameters.
        String url = SystemConfig.BASEURL + "/shop/giftMessages";
        Net.with(this).fetch(url, new HashMap(), new TypeToken<QjResult<List<GiftMessage>>>() {
        }, new QJNetUICallback<QjResult<List<GiftMessage>>>(this) {
            @Override
            public void onSuccess(QjResult<List<GiftMessage>> rst, String orgUri) {
                super.onSuccess(rst, orgUri);
                giftMessages = rst.getResults();
                // Without results, listMessages keeps its earlier value and the default greeting
                // stays.
                if (giftMessages != null) {
                    listMessages = new ArrayList<String>();
                    for (int i = 0; i < giftMessages.size(); i++) {
                        listMessages.add(giftMessages.get(i).getMessage());
                    }
                    // 获取数据默认为第一条数据
                    if (giftMessages.size() >= 1)
                        message = listMessages.get(0);
                }
            }

            public void onCompleted(Exception e, QjResult<List<GiftMessage>> rst) {
                super.onCompleted(e, rst);

            }

            ;

            @Override
            public void onError(Exception e, QjResult<List<GiftMessage>> rst) {
                super.onError(e, rst);
            }
        });
    }

    private void initEvent() {
        // Pull-to-refresh reloads page 1 and replaces the tab's list; load-more asks for the next
        // page and appends it.
        gift_prv.setOnRefreshListener(new RentaTraRefreshListener() {
            @Override
            public void onLoad() {
                // page is raised before the request and stays raised whatever the reply.
                page++;
                loadStoreGift(fromStore, false);
            }

            @Override
            public void onRefresh() {
                page = 1;
                loadStoreGift(fromStore, true);
            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gift_store:
                // 商店字体变红 我的变白
                if (!fromStore)
                    swapPage();
                // swapPage runs only when the tab actually changes, so tapping the shown tab again
                // keeps its page; the flag is set after the swap.
                fromStore = true;
                gift_store.setTextColor(getResources().getColor(R.color.red1));
                gift_self.setTextColor(getResources().getColor(R.color.white));
                gift_layout.setBackgroundResource(R.drawable.gift_on);
                // Reuses or fetches the list for the tab just selected.
                loadData(fromStore);
                break;
            case R.id.gift_self:
                // 我的字体变红 商店变白
                if (fromStore)
                    swapPage();
                // Same pattern as the shop tab: swap only on a real change, then set the flag.
                fromStore = false;
                gift_store.setTextColor(getResources().getColor(R.color.white));
                gift_self.setTextColor(getResources().getColor(R.color.red1));
                gift_layout.setBackgroundResource(R.drawable.gift_off);
                loadData(fromStore);
                break;
        }
    }

    /**
     * payType 0 pays with 心币 (score) and 1 with 余额 (balance), as chosen in the dialog's confirm
     * handler. The room endpoint takes userid and roomId but no receiver or greeting; the shop
     * endpoint takes senderId, recId and message. fromStore goes as 1 for a shop gift and 0 for
     * one the user owns.
     */
    private void giveGift(int payType) {
        Map<String, String> mobMap = new HashMap<String, String>();
        mobMap.put("name", storeGift.getName());
        // Logs a Umeng event named gift with the gift's name before the request is made.
        MobclickAgent.onEvent(context, "gift", mobMap);
        nums = num;
        LoadingDialog.getInstance(this).show("正在赠送礼物...");
        Map<String, Object> params = new HashMap<String, Object>();
        String url;
        if (!StringUtils.isEmpty(roomId)) {
            url = SystemConfig.BASEURL + "/multimedia/gift";
            params.put("userid", sendId);
            params.put("roomId", roomId);
            params.put("giftId", storeGift.getId());
            params.put("num", nums + "");
            params.put("fromStore", (!fromStore ? 0 : 1));
            params.put("payType", payType);
        } else {
            url = SystemConfig.BASEURL + "/shop/gift";
            params.put("senderId", sendId);
            params.put("recId", recId);
            params.put("payType", payType);
            params.put("giftId", storeGift.getId());
            params.put("message", message);
            params.put("num", nums + "");
            params.put("fromStore", (!fromStore ? 0 : 1));
        }
        Net.with(this).fetch(url, params, new TypeToken<QjResult>() {
        }, new QJNetUICallback<QjResult>(this) {

            @Override
            public void onSuccess(QjResult rst, String orgUri) {
                super.onSuccess(rst, orgUri);
                // The new score and balance are cached and shown, then the gift's name, price,
                // image, count and greeting go back to the caller with RESULT_OK and the screen
                // closes.
                sharedPreferences.save("score", rst.getScore() + "");
                sharedPreferences.save("balance", rst.getBalance() + "");
                refreshScore();
                Intent i = new Intent(StoreGiftActivity.this, IndividualChatActivity.class);
                i.putExtra("name", storeGift.getName());
                i.putExtra("price", storeGift.getPrice());
                i.putExtra("image", storeGift.getImage());
                i.putExtra("num", nums + "");
                i.putExtra("msg", message);
                setResult(RESULT_OK, i);
                finish();
            }

            public void onCompleted(Exception e, QjResult rst) {
                super.onCompleted(e, rst);

            }

            ;

            @Override
            public void onError(Exception e, QjResult rst) {
                super.onError(e, rst);

            }
        });
    }

    /**
     * 弹出充值提示框
     */
    private void showRechargeDialog(String currencyName) {
        // Confirming opens TopUpActivity for a result; a RESULT_OK return reloads the first page
        // in onActivityResult, which also brings fresh score and balance.
        AlertDialogs.getAlertDialog(this)
                .showAlertDialog(currencyName + "不足，是否进行充值？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(StoreGiftActivity.this, TopUpActivity.class);
                        startActivityForResult(intent, 1);
                    }
                });

    }

    /**
     * 弹出对话框
     */
    private void showAlertDialog(Gift gift) {
        // The dialog is shown before its content is set, and the custom view then replaces the
        // window's content.
        myDialog = new AlertDialog.Builder(context).create();
        myDialog.show();
        Window window = myDialog.getWindow();
        window.setContentView(initDialogView(gift));
    }

    private int num = 1;

    /**
     * 初始化Dialog ，并赋值
     */
    private View initDialogView(final Gift gift) {
        // giftNum is the count the gift entry carries: when it is 1 or more, the + button cannot
        // go past it, and below 1 the count has no upper limit.
        final int giftNum = StringUtils.convertToInt(gift.getNum());
        // num is shared with giveGift and the sufficiency checks, so each new dialog starts again
        // from 1.
        num = 1;
        View myView = LayoutInflater.from(context).inflate(R.layout.dialog_store_gift, null);
        LinearLayout layout_paytype = (LinearLayout) myView.findViewById(R.id.layout_paytype);
        // Own gifts are sent without a pay-type choice, so that row is hidden on the user tab.
        if (fromStore == false) {
            layout_paytype.setVisibility(View.GONE);
        } else {
            layout_paytype.setVisibility(View.VISIBLE);
        }

        final ImageView gift_image = (ImageView) myView.findViewById(R.id.gift_image);
        final TextView gift_name = (TextView) myView.findViewById(R.id.gift_name);
        Net.displayImage(gift.getImage(), gift_image, R.drawable.default_gift);
        gift_name.setText(gift.getName());
        RadioGroup group = (RadioGroup) myView.findViewById(R.id.gift_price);
        gift_xinbi = (RadioButton) myView.findViewById(R.id.gift_xinbi);
        gift_balance = (RadioButton) myView.findViewById(R.id.gift_balance);
        // Labels start at the unit price; the + and − handlers rewrite them as unit price times
        // num.
        gift_xinbi.setText("心币:" + StringUtils.convertToInt(gift.getPrice()));
        gift_balance.setText("余额:" + StringUtils.convertToInt(gift.getBalancePrice()));
        final TextView count = (TextView) myView.findViewById(R.id.count);
        count.setText(num + "");
        text_benediction = (TextView) myView.findViewById(R.id.text_benediction);
        text_benediction.setText(message);
        TextView cancel_btn = (TextView) myView.findViewById(R.id.cancel_btn);
        TextView confirm_btn = (TextView) myView.findViewById(R.id.confirm_btn);
        ImageView jia = (ImageView) myView.findViewById(R.id.jia);
        ImageView jian = (ImageView) myView.findViewById(R.id.jian);
        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count never drops below 1.
                num--;
                if (num < 1) {
                    num = 1;
                }
                count.setText(num + "");
                gift_xinbi.setText("心币:" + StringUtils.convertToInt(gift.getPrice()) * num);
                gift_balance.setText("余额:" + StringUtils.convertToInt(gift.getBalancePrice()) * num);
            }
        });
        jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Example with giftNum 3: taps take num from 1 to 2 to 3, and it then stays at 3.
                if (giftNum < 1) {
                    num++;
                } else {
                    num++;
                    if (num >= giftNum) {
                        num = giftNum;
                    }
                }
                count.setText(num + "");
                gift_xinbi.setText("心币:" + StringUtils.convertToInt(gift.getPrice()) * num);
                gift_balance.setText("余额:" + StringUtils.convertToInt(gift.getBalancePrice()) * num);
            }
        });
        text_benediction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListDialog listDialog = new ListDialog(StoreGiftActivity.this);
                listDialog.showListDialog(listMessages, new ListDialog.ListDialogListener() {

                    @Override
                    public void OnitemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The picked greeting replaces message, so it is used for this send and
                        // later ones in this activity.
                        String s = (String) parent.getAdapter().getItem(position);
                        message = s;
                        text_benediction.setText(s);
                    }
                });
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });


        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Score and balance are checked only on the shop tab, against the cached values;
                // any other case, including own gifts or no pay type checked, sends with payType 0
                // and no check.
                if (fromStore && gift_xinbi.isChecked()) {
                    //  心币不足弹出充值提示框
                    boolean enough = isEnoughByXinbi(gift.getPrice());
                    if (!enough) {
                        showRechargeDialog("心币");
                    } else {
                        giveGift(0);
                    }
                } else if (fromStore && gift_balance.isChecked()) {
                    //余额不足弹出充值提示框
                    boolean enough = isEnoughByYue(gift.getBalancePrice());
                    if (!enough) {
                        showRechargeDialog("余额");
                    } else {
                        giveGift(1);
                    }
                } else {
                    giveGift(0);
                }
                // The gift dialog closes after confirm, whether a send or a recharge prompt
                // followed.
                myDialog.dismiss();
            }
        });
        return myView;
    }


    /**
     * 获取心币
     */
    private int getScore() {
        String score = (String) sharedPreferences.get("score");
        // A missing or empty cached score counts as 0, because "00" parses to 0.
        if (score == null | "".equals(score)) {
            score = "00";
        }
        return Integer.parseInt(score);
    }

    /**
     * 获取余额
     */
    private int getYue() {
        String balance = (String) sharedPreferences.get("balance");
        // Same fallback for the cached balance.
        if (balance == null | "".equals(balance)) {
            balance = "00";
        }
        return Integer.parseInt(balance);
    }


    /**
     * 心币是否足够
     */
    private boolean isEnoughByXinbi(String giftPrice) {
        int now = getScore();
        int gp = Integer.parseInt(giftPrice);
        // Total cost is count times unit price: price 20, num 3 and score 50 give 60 > 50, so the
        // result is false and the recharge prompt shows.
        return now >= num * gp;
    }

    /**
     * 余额是否足够
     */
    private boolean isEnoughByYue(String giftPrice) {
        int now = getYue();
        int gp = Integer.parseInt(giftPrice);
        // Same rule against the cached balance, used with the gift's balance price.
        return now >= num * gp;
    }

    /**
     * 初始化 心币和余额
     */
    private void refreshScore() {
        // defaultFlag stays true only when balance is null, so a null balance and an empty one
        // both show as "00".
        boolean defaultFlag = true;
        String score = (String) sharedPreferences.get("score");
        String balance = (String) sharedPreferences.get("balance");
        if (score == null | "".equals(score)) {
            score = "00";
        }
        if (balance != null) {
            defaultFlag = false;
        }
        if ("".equals(balance) | defaultFlag) {
            balance = "00";
        }
        gift_score.setText(score);
        gift_yue.setText(balance);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads the cached values so changes made elsewhere, such as during a top-up, show on
        // return.
        refreshScore();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK reloads the shown tab from page 1, and the reply brings
        // fresh score and balance.
        if (resultCode == RESULT_OK) {
            page = 1;
            loadStoreGift(fromStore, true);
        }
    }
}
