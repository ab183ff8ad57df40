/*
 * Keeps the list of remote video views requested from the AV room and replaces it when the host
 * picks a member's video. The identifier and view arrays are parallel and five slots long, and
 * mRequestCount says how many leading slots are in use. hostRequestView removes earlier entries,
 * appends the chosen member, sends the whole list to the SDK and informs RadioManager and
 * broadcast listeners. closeRemoteVideo cancels every view and empties the list.
 */
package me.melmedex.mobi.radio.control;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVView;

import java.util.ArrayList;

import me.melmedex.mobi.radio.RadioManager;

public class AVEndpointControl {

    private final String TAG = "AVEndpointControl";
    private Context mContext;
    /**
     * Slot i here and in mRequestViewList describe the same request; slots from mRequestCount
     * onward hold null.
     */
    private String[] mRequestIdentifierList;
    private AVView[] mRequestViewList;
    private int mRequestCount = 0;

    public AVEndpointControl(Context context) {
        mContext = context;
        mRequestIdentifierList = new String[5];
        mRequestViewList = new AVView[5];
        mRequestCount = 0;
    }

    public void hostRequestView(String identifier, int mSelectSrcType, boolean isCanSwitch) {
        Log.d(TAG, "identifier = " + identifier);
        AVRoomMulti room = (AVRoomMulti) RadioManager.getInstance().getAvContext().getRoom();
        final AVEndpoint endpoint = room.getEndpointById(identifier);
        // An identifier with no endpoint in the current room is ignored: no request, flag change
        // or broadcast happens.
        if (endpoint != null) {
            for (int i = 0; i < mRequestCount; i++) {
                if (mRequestIdentifierList[i].equals(identifier)) {
                    if (mRequestViewList[i].videoSrcType != mSelectSrcType) {
                    }
                }
                // drop the earlier request, then request this view
                Log.d(TAG, "LiveShow---> hostRequestView >> kill others[" + mRequestIdentifierList[i] + "]");
                // Each pass marks the member at slot i as having no remote video and removes that
                // slot, which shifts later entries down and lowers mRequestCount.
                RadioManager.getInstance().setRemoteHasVideo(false, mRequestIdentifierList[i], false);
                deleteRequestView(i);
            }

            AVView aVView = new AVView();
            aVView.videoSrcType = mSelectSrcType;

            aVView.viewSizeType = 1;
            mRequestViewList[mRequestCount] = aVView;
            mRequestIdentifierList[mRequestCount] = identifier;
            mRequestCount++;
            // The full list up to mRequestCount is sent, not only the new view.
            AVEndpoint.requestViewList(mRequestIdentifierList, mRequestViewList, mRequestCount, mRequestViewListCompleteCallback);
            RadioManager.getInstance().setRemoteHasVideo(true, identifier, isCanSwitch);
            mContext.sendBroadcast(new Intent("me.melmedex.mobi.ACTION_VIDEO_SHOW").putExtra("identifier", identifier).putExtra("videoSrcType", aVView.videoSrcType));
        }
    }

    private AVEndpoint.RequestViewListCompleteCallback mRequestViewListCompleteCallback = new AVEndpoint.RequestViewListCompleteCallback() {
        @Override
        protected void OnComplete(String[] identifier_list, AVView[] view_list, int count, int result) {
            Log.d(TAG, "RequestViewListCompleteCallback.OnComplete");
        }
    };

    /**
     * Rebuilds both arrays without slot i, keeping order. Since at most four entries remain,
     * toArray fills the supplied five-slot arrays and nulls the slot after the last entry.
     * Example: with count 3 and i = 1, entries a, b, c become a, c and count 2. An index outside
     * 0..count-1 changes nothing and returns false.
     */
    private boolean deleteRequestView(int i) {
        ArrayList<String> tmp_identifier = new ArrayList<String>();
        ArrayList<AVView> tmp_view = new ArrayList<AVView>();
        boolean bResult = false;

        if (i < 0 || i >= mRequestCount)
            bResult = false;
        else {
            for (int j = 0; j < mRequestCount; j++) {
                if (j != i) {
                    tmp_identifier.add(mRequestIdentifierList[j]);
                    tmp_view.add(mRequestViewList[j]);
                }
            }
            mRequestIdentifierList = tmp_identifier.toArray(new String[5]);
            mRequestViewList = tmp_view.toArray(new AVView[5]);
            mRequestCount--;
            bResult = true;
        }
        return bResult;
    }

    public void closeRemoteVideo() {

        AVContext avContext = RadioManager.getInstance().getAvContext();
        if (avContext != null) {

            AVRoomMulti room = (AVRoomMulti) avContext.getRoom();
            // Cancelling is skipped when no room exists or nothing was requested, but the flags,
            // list reset and broadcast below still run.
            if (room != null && mRequestCount > 0) {
                AVEndpoint.cancelAllView(mCancelAllViewCompleteCallback);
            }
            // clear video
            for (String id : mRequestIdentifierList) {
                // Runs for all five slots, so unused slots pass a null identifier to
                // setRemoteHasVideo.
                RadioManager.getInstance().setRemoteHasVideo(false, id, false);
            }
            clearRequestList();
            mContext.sendBroadcast(new Intent("me.melmedex.mobi.ACTION_VIDEO_CLOSE"));
        }
    }

    private AVEndpoint.CancelAllViewCompleteCallback mCancelAllViewCompleteCallback = new AVEndpoint.CancelAllViewCompleteCallback() {
        @Override
        protected void OnComplete(int result) {
            Log.d(TAG, "CancelAllViewCompleteCallback.OnComplete");
        }
    };

    public void clearRequestList() {
        mRequestIdentifierList = new String[5];
        mRequestViewList = new AVView[5];
        mRequestCount = 0;
    }


}
