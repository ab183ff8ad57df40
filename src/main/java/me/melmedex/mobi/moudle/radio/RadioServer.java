/*
 * Wraps the radio and live endpoints of the server. Every method appends a path to
 * SystemConfig.BASEURL and calls Net.with(context).fetch with a TypeToken that sets how the reply
 * is parsed. Methods that take a callback leave all reply handling to the caller. sendGift,
 * joinRoomTellServer, exitRoomTellServer, startLive and stopLive pass their own callbacks, which
 * only defer to the QJNetUICallback base, and startLive also logs the outcome. The only state is
 * the context given to the constructor, which is used both for Net and for those callbacks.
 */
package me.melmedex.mobi.moudle.radio;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.radio.entity.RadioDetailV2;
import me.melmedex.mobi.moudle.radio.entity.RadioListener;
import me.melmedex.mobi.moudle.radio.entity.RadioLiveQuestions;

import org.rentatra.framework.network.Net;

public class RadioServer {


    /**
     * Context used for every request and for the built-in callbacks.
     */
    private Context context;

    public RadioServer(Context context) {
        this.context = context;
    }

    /**
     * get radio detail
     *
     * @param map
     * @param callback
     */
    public void getRadioDetail(Map<String, Object> map, QJNetUICallback<QjResult<RadioDetailV2>> callback) {
        // The reply is parsed as a RadioDetailV2, the same type verifyTicket uses, so callers can
        // share one callback type between the two.
        String url = SystemConfig.BASEURL + "/multimedia/getLiveDetail_v2";
        Net.with(context).fetch(url, map, new TypeToken<QjResult<RadioDetailV2>>() {
        }, callback);
    }

    /**
     * verify radio ticket
     *
     * @param params
     * @param callback
     */
    public void verifyTicket(Map<String, Object> params, QJNetUICallback<QjResult<RadioDetailV2>> callback) {
        String url = SystemConfig.BASEURL + "/multimedia/verifyTicket";
        Net.with(context).fetch(url, params, new TypeToken<QjResult<RadioDetailV2>>() {
        }, callback);
    }

    /**
     * get radio user list
     *
     * @param map
     * @param callback
     */
    public void loadRoomMembers(Map<String, Object> map, QJNetUICallback<QjResult<RadioListener>> callback) {
        // The reply is parsed as a single RadioListener object, not as a list.
        String url = SystemConfig.BASEURL + "/multimedia/loadRoomMembers";
        Net.with(context).fetch(url, map, new TypeToken<QjResult<RadioListener>>() {
        }, callback);

    }

    /**
     * Send gift
     *
     * @param userId
     */
    public void sendGift(String userId, String roomId, String giftId) {
        // Besides the three arguments, every gift request sends num "1", fromStore true and
        // payType "0". num and payType go as strings, while fromStore goes as a boolean.
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("roomId", roomId);
        params.put("giftId", giftId);
        params.put("num", "1");
        params.put("fromStore", true);
        params.put("payType", "0");

        String url = SystemConfig.BASEURL + "/multimedia/gift_v2";
        // A raw QjResult token is enough here because the reply body is never read; the callback
        // only passes through to its base class.
        Net.with(context).fetch(url, params, new TypeToken<QjResult>() {
        }, new QJNetUICallback<QjResult>(context) {
            @Override
            public void onError(Exception e, QjResult entity) {
                super.onError(e, entity);

            }

            @Override
            public void onSuccess(QjResult entity, String requestFlag) {
                super.onSuccess(entity, requestFlag);

            }
        });
    }

    /**
     * join room
     */
    public void joinRoomTellServer(Map<String, Object> map) {
        // The caller builds the whole parameter map. The reply is parsed as a string map, but
        // nothing here reads it, and the caller gets no result back.
        String url = SystemConfig.BASEURL + "/multimedia/joinRoom";
        Net.with(context).fetch(url, map, new TypeToken<QjResult<Map<String, String>>>() {
        }, new QJNetUICallback<QjResult<Map<String, String>>>(context) {

            @Override
            public void onError(Exception e, QjResult<Map<String, String>> entity, String requestFlag) {
                super.onError(e, entity, requestFlag);
            }

            @Override
            public void onSuccess(QjResult<Map<String, String>> entity, String requestFlag) {
                super.onSuccess(entity, requestFlag);
            }

        });
    }

    /**
     * exit room
     */
    public void exitRoomTellServer(Map<String, Object> map) {
        // Mirrors joinRoomTellServer with a different path and likewise reports nothing back to
        // the caller.
        String url = SystemConfig.BASEURL + "/multimedia/quiteRoom";
        Net.with(context).fetch(url, map, new TypeToken<QjResult<Map<String, String>>>() {
        }, new QJNetUICallback<QjResult<Map<String, String>>>(context) {

            @Override
            public void onError(Exception e, QjResult<Map<String, String>> entity, String requestFlag) {
                super.onError(e, entity, requestFlag);

            }

            @Override
            public void onSuccess(QjResult<Map<String, String>> entity, String requestFlag) {
                super.onSuccess(entity, requestFlag);

            }

        });
    }

    /**
     * start live show
     *
     * @param params
     * @param callback
     */
    public void startLiveShow(Map<String, Object> params, QJNetUICallback<QjResult<Object>> callback) {
        // The reply type is QjResult<Object>, so the callback receives the results without a fixed
        // entity class.
        String url = SystemConfig.BASEURL + "/multimedia/startLiveShow";
        Net.with(context).fetch(url, params, new TypeToken<QjResult<Object>>() {
        }, callback);
    }

    /**
     * start live
     *
     * @param map
     */
    public void startLive(Map<String, Object> map) {
        String url = SystemConfig.BASEURL + "/multimedia/startBroadcast";
        Net.with(context).fetch(url, map, new TypeToken<QjResult<Map<String, String>>>() {
        }, new QJNetUICallback<QjResult<Map<String, String>>>(context) {
            @Override
            public void onError(Exception e, QjResult<Map<String, String>> entity, String requestFlag) {
                super.onError(e, entity, requestFlag);
                // Only these log lines, tagged "RadioServer", record the outcome of starting a
                // broadcast.
                Log.d("RadioServer", "startLive error");
            }

            @Override
            public void onSuccess(QjResult<Map<String, String>> entity, String requestFlag) {
                super.onSuccess(entity, requestFlag);
                Log.d("RadioServer", "startLive success");
            }
        });
    }

    /**
     * stop live
     *
     * @param map
     */
    public void stopLive(Map<String, Object> map) {
        String url = SystemConfig.BASEURL + "/multimedia/stopBroadcast";
        // Same form as startLive, but the outcome is not logged.
        Net.with(context).fetch(url, map, new TypeToken<QjResult<Map<String, String>>>() {
        }, new QJNetUICallback<QjResult<Map<String, String>>>(context) {
            @Override
            public void onError(Exception e, QjResult<Map<String, String>> entity, String requestFlag) {
                super.onError(e, entity, requestFlag);
            }

            @Override
            public void onSuccess(QjResult<Map<String, String>> entity, String requestFlag) {
                super.onSuccess(entity, requestFlag);
            }
        });
    }

    /**
     * Takes a raw Map, so keys and values of any type are accepted and handed to fetch as they
     * are.
     */
    public void getQuestionList(Map map ,QJNetUICallback<QjResult<RadioLiveQuestions>> callback) {
        String url = SystemConfig.BASEURL + "/multimedia/loadLiveQuestions";
        Net.with(context).fetch(url, map, new TypeToken<QjResult<RadioLiveQuestions>>() {
        }, callback);
    }
}
