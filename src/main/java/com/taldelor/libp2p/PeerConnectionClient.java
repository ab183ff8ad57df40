/*
 * Runs one peer-to-peer call at a time on top of WebRTC, exchanging offers, answers, ICE
 * candidates and call-control signals as JSON through an IP2PMessageSender. The public
 * call-control methods and the WebRTC observer callbacks hand their work to tasks posted on
 * workHandler, and listener notifications are posted to mainHandler. A PeerState field drives the
 * flow: Idle becomes Calling on startCall or IncomingCall on a received offer, then Connecting and
 * Connected, and reset returns to Idle, releasing the connection, streams and candidate lists.
 */
package com.taldelor.libp2p;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.taldelor.libp2p.im.IP2PMessageSender;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SdpSettings;
import org.webrtc.SessionDescription;

public class PeerConnectionClient implements PeerConnection.Observer, SdpObserver {
    
    private static final String TAG = "PeerConnectionClient";

    // Static
    private static PeerConnectionClient instance;
    /**
     * Every peer connection is created with this list; the static block puts a single STUN server
     * in it.
     */
    private static List iceServers = new ArrayList();
    
    static {
        iceServers.add(new PeerConnection.IceServer("stun:stun.p2p.example:3478"));
    }

    // SessionEvents
    EventListener listener;

    // Context
    Context context;
    
    // Event Handling
    private Handler workHandler;
    /**
     * Bound to the looper of the thread that first calls getInstance, since the no-argument
     * Handler constructor uses the current thread; listener tasks run there.
     */
    Handler mainHandler;

    // MediaStream
    PeerConnection peerConnection;
    private VideoRendererCallback localStream;
    VideoRendererCallback remoteStream;
    MediaConstraints constraints;
    private IP2PMessageSender p2pMsgSender;
    

    // Session control
    String target;
    /**
     * Offer received while Idle, held until answerCall applies it as the remote description.
     */
    SessionDescription pendingOffer;
    /**
     * Remote candidates that arrive before the remote description is set; the list is set to null
     * once drained.
     */
    LinkedList pendingIceCandidates;
    /**
     * Local candidates held for sending; flushQueuedIceCandidates sends them to target and empties
     * the list.
     */
    LinkedList queuedIceCandidates;
    boolean hasVideo;
    /**
     * True once any call event has been handled for this connection; a type-11 offline signal then
     * counts as an error instead of USER_OFFLINE.
     */
    boolean sessionActive;
    /**
     * Decides whether an incoming candidate goes straight to the connection or into
     * pendingIceCandidates.
     */
    boolean remoteDescriptionSet;
    Timer timeoutTimer;
    SdpSettings sdpSettings = new SdpSettings();
    PeerState state;

    private PeerConnectionClient() {
        state = PeerState.Idle;
        mainHandler = new Handler();
    }

    /**
     * Builds the JSON for an offer (requestType 0) or answer (1); only the offer carries HasVideo,
     * which handleMessage reads on type 0. On a JSON error it reports through handleError and
     * returns null, and callers then send nothing.
     */
    private JSONObject createSdpMessage(int requestType, SessionDescription sdp) {
        JSONObject json = newJsonObject();
        try {
            json.put(JsonKey.Data.toString(), sdp.description);
            if (requestType == 0) {
                json.put(JsonKey.HasVideo.toString(), hasVideo);
            }
        } catch (JSONException e) {
            handleError("JSON Error: " + e.getMessage());
            return null;
        }
        Log.d(TAG, "createSDP " + json);
        return json;
    }

    /**
     * Candidate fields go under Data as label (m-line index), id (mid) and candidate (SDP line);
     * type 4 in handleMessage reads the same three keys back.
     */
    private JSONObject createIceCandidateMessage(IceCandidate candidate) {
        JSONObject json = newJsonObject();
        JSONObject data = newJsonObject();
        try {
            data.put("label", candidate.sdpMLineIndex);
            data.put("id", candidate.sdpMid);
            data.put("candidate", candidate.sdp);
            json.put(JsonKey.Data.toString(), data);
        } catch (JSONException e) {
            handleError("JSON Error: " + e.getMessage());
            return null;
        }
        Log.d(TAG, "createIceCandidate " + json);
        return json;
    }

    /**
     * Does nothing if a connection already exists. hasVideo must be set first because it decides
     * whether OfferToReceiveVideo is added to constraints, which createOffer and addStream use;
     * the connection itself is created with empty constraints. Also clears sessionActive and
     * starts fresh candidate lists.
     */
    final void createPeerConnection() {
        if (peerConnection == null) {
            // Failure to initialise the Android globals is thrown to the caller.
            if (!PeerConnectionFactory.initializeAndroidGlobals(context, true, true, null)) {
                throw new RuntimeException("Initialize PeerConnection failed!");
            }
            Log.d(TAG, "Create PeerConnection...");
            sessionActive = false;
            constraints = new MediaConstraints();
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
            if (hasVideo) {
                constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
            }
            pendingIceCandidates = new LinkedList();
            queuedIceCandidates = new LinkedList();
            PeerConnectionFactory factory = PeerFactoryHolder.getFactory();
            peerConnection = factory.createPeerConnection(iceServers, new MediaConstraints(), this);
            sdpSettings.setVideobandwidth(300);
        }
    }

    /**
     * initVideoView runs on the calling thread; adding the view is posted to the parent so it
     * happens on the UI thread.
     */
    private void attachStreamToView(VideoRendererCallback stream, ViewGroup parent) {
        if (stream != null) {
            stream.initVideoView();
            if (parent != null) {
                parent.post(new AddViewTask(this, parent, stream));
            }
        }
    }

    /**
     * Returns early when no connection exists, so no event reaches the listener then. The target
     * argument, not the field, goes to the listener, so the peer is still reported after reset
     * clears the field.
     */
    private void handleCallEvent(Event event, final String data, final String target) {
        Log.d(TAG, "_onCallEvent " + event);
        if (peerConnection == null) {
            Log.d(TAG, "session closed!!");
            return;
        }
        
        // Signalling
        sessionActive = true;
        switch (event) {
            case CALL_ACCEPTED:
                this.state = PeerState.Connecting;
                // The answer SDP is rewritten by preferISAC before use, in the same way offers are
                // stored in handleMessage.
                peerConnection.setRemoteDescription(this, new SessionDescription(SessionDescription.Type.ANSWER,
                        sdpSettings.preferISAC(data)));
                break;
            case USER_BUSY:
            case USER_OFFLINE:
            case USER_NOT_RESPOND:
            case CALL_ENDED:
                // Terminal outcomes tear the session down before the event is posted to the
                // listener.
                reset();
                break;
            default:
                break;
        }
        if (listener != null) {
            mainHandler.post(new CallEventTask(this, target, event));
        }
    }

    /**
     * Acts only in IncomingCall and only for the peer that sent the offer; any other call is
     * logged and ignored. The local stream is added before the stored offer is applied as the
     * remote description.
     */
    void answerCall(String peerID) {
        if (state != PeerState.IncomingCall) {
            Log.e(TAG, "Wrong state: " + state);
        } else if (!peerID.equals(target)) {
            Log.e(TAG, "Wrong target. Current: " + target);
        } else {
            state = PeerState.Connecting;
            createPeerConnection();
            if (!addLocalStream(hasVideo, true)) {
                handleError("Setup Local Stream Failed");
            } else {
                peerConnection.setRemoteDescription(this, pendingOffer);
            }
        }
    }

    /**
     * Dispatches on signal type: 0 offer, 1 answer, 2 and 3 end the call, 4 remote ICE candidate,
     * 5 busy, 10 no response, 11 offline; other types are ignored. The Data field, when present,
     * is parsed once before the switch. Types 1 to 5 are dropped unless they come from the current
     * target.
     */
    void handleMessage(String from, int type, String content) {
        Log.d(TAG, "onMessage: " + from + " type: \n" + type + " data: " + content);
        // Unescape "\/" sequences before parsing
        String text;
        if (content != null) {
            // The regex matches a backslash followed by a slash, so an escaped a\/b becomes a/b
            // before JSON parsing.
            text = content.replaceAll("\\\\/", "/");
        } else {
            text = null;
        }
        JSONObject json;
        Object data;
        if (!TextUtils.isEmpty(text)) {
            try {
                json = new JSONObject(text);
                if (json.has(JsonKey.Data.toString())) {
                    data = json.get(JsonKey.Data.toString());
                } else {
                    data = null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                handleError("Parse json failed: " + e.getMessage());
                return;
            }
        } else {
            data = null;
            json = null;
        }
        switch (type) {
            case 0:
                try {
                    boolean video = json.getBoolean(JsonKey.HasVideo.toString());
                    String offer = data.toString();
                    Log.d(TAG, "_onReceiveCall");
                    // An offer arriving while any call is in progress is answered with a busy
                    // signal (type 5) and reported as USER_IGNORED; state and target stay as they
                    // are.
                    if (state != PeerState.Idle) {
                        if (from != null) {
                            sendSignal(from, 5, null);
                            handleCallEvent(Event.USER_IGNORED, null, from);
                        }
                        break;
                    }
                    // Only stores the offer; no peer connection is created until answerCall.
                    state = PeerState.IncomingCall;
                    target = from;
                    hasVideo = video;
                    pendingOffer = new SessionDescription(SessionDescription.Type.OFFER, sdpSettings.preferISAC(offer));
                    if (listener != null) {
                        mainHandler.post(new IncomingCallTask(this));
                    }
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    handleError("Parse json failed: " + e.getMessage());
                    break;
                }
            case 1:
                if (!isFromTarget(from)) {
                    Log.e(TAG, "Ignore message from " + from + ". Current: " + target);
                    break;
                }
                Log.d(TAG, "received answer");
                handleCallEvent(Event.CALL_ACCEPTED, data.toString(), target);
                break;
            case 2:
            case 3:
                if (!isFromTarget(from)) {
                    Log.e(TAG, "Ignore message from " + from + ". Current: " + target);
                    break;
                }
                handleCallEvent(Event.CALL_ENDED, null, target);
                break;
            case 4:
                if (!isFromTarget(from)) {
                    Log.e(TAG, "Ignore message from " + from + ". Current: " + target);
                    break;
                }
                try {
                    JSONObject candidateJson = (JSONObject) data;
                    IceCandidate candidate = new IceCandidate(candidateJson.getString("id"),
                            candidateJson.getInt("label"), candidateJson.getString("candidate"));
                    Log.d(TAG, "received candidate");
                    if (remoteDescriptionSet) {
                        addRemoteIceCandidate(candidate);
                        break;
                    }
                    // Keep candidates until the remote description is set
                    if (pendingIceCandidates != null) {
                        synchronized (pendingIceCandidates) {
                            if (pendingIceCandidates != null) {
                                pendingIceCandidates.add(candidate);
                            }
                        }
                    }
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    handleError("Parse json failed: " + e.getMessage());
                    break;
                }
            case 5:
                if (!isFromTarget(from)) {
                    Log.e(TAG, "Ignore message from " + from + ". Current: " + target);
                    break;
                }
                handleCallEvent(Event.USER_BUSY, null, target);
                break;
            case 10:
                handleCallEvent(Event.USER_NOT_RESPOND, null, target);
                break;
            case 11:
                // Offline during an active session goes through handleError, which resets or hangs
                // up; before any call event it is reported as USER_OFFLINE.
                if (sessionActive) {
                    handleError("User Offline!");
                    break;
                }
                handleCallEvent(Event.USER_OFFLINE, null, target);
                break;
            default:
                break;
        }
    }

    /**
     * Offers go out as signal type 0 and every other description type as 1, the numbers
     * handleMessage reads.
     */
    void sendLocalDescription(String peerID, SessionDescription sdp) {
        int requestType;
        if (sdp.type == SessionDescription.Type.OFFER) {
            requestType = 0;
        } else {
            requestType = 1;
        }
        JSONObject json = createSdpMessage(requestType, sdp);
        if (json != null) {
            sendSignal(peerID, requestType, json);
        }
    }

    /**
     * Only allowed from Idle. hasVideo is set before createPeerConnection reads it, and the offer
     * is created only after the local stream is added.
     */
    final void startCall(String peerID, boolean video) {
        // Any non-Idle state goes to handleError, which hangs up the running call unless it is
        // Calling, where it resets.
        if (state != PeerState.Idle) {
            handleError("Falid to launch call. State " + state);
        } else {
            state = PeerState.Calling;
            hasVideo = video;
            target = peerID;

            // Offer
            createPeerConnection();
            if (!addLocalStream(this.hasVideo, true)) {
                handleError("Setup Local Stream Failed");
            } else {
                peerConnection.createOffer(this, constraints);
            }
        }
    }

    void markRemoteDescriptionSet(boolean set) {
        remoteDescriptionSet = set;
    }

    /**
     * peerID must equal the current target. The hang-up (type 3) is sent before the session is torn
     * down.
     */
    void hangUp(String peerID) {
        if (state == PeerState.Idle) {
            Log.e(TAG, "Wrong state: " + state);
        } else {
            if (!peerID.equals(target)) {
                Log.e(TAG, "Wrong target. Current: " + target);
            } else {
                sendSignal(target, 3, null);
                reset();
            }
        }
    }

    /**
     * Nothing is sent when no sender is set; a null payload is sent as an empty JSON object.
     */
    private void sendSignal(String peerID, int requestType, JSONObject data) {
        if (p2pMsgSender != null) {
            if (data == null) {
                data = newJsonObject();
            }
            p2pMsgSender.sendMessage(peerID, requestType, data.toString());
        }
    }

    void sendIceCandidate(String target, IceCandidate candidate) {
        JSONObject json = createIceCandidateMessage(candidate);
        if (json != null) {
            sendSignal(target, 4, json);
        }
    }

    /**
     * Wraps the stream in a new remoteStream and posts the remote-video task to mainHandler; a
     * null stream is reported as an error and returns false.
     */
    boolean onRemoteStreamAdded(MediaStream stream) {
        boolean added;
        if (stream == null) {
            handleError("Add Stream Failed!");
            added = false;
        } else {
            remoteStream = new VideoRendererCallback();
            remoteStream.setMediaStream(stream);
            mainHandler.post(new RemoteVideoTask(this));
            added = true;
        }
        return added;
    }

    /**
     * Requires peerConnection, so it must run after createPeerConnection. Returns the addStream
     * result.
     */
    private boolean addLocalStream(boolean video, boolean audio) {
        // Audio is always requested here; the video flag decides whether CameraConfig probes and
        // sizes a camera.
        CameraConfig config = new CameraConfig(video, true);
        localStream = new VideoRendererCallback(config);
        mainHandler.post(new LocalVideoTask(this));
        return peerConnection.addStream(localStream.getMediaStream(), constraints);
    }

    /**
     * A no-op when already Idle, so calling it twice does nothing more. The connection is closed
     * before it is disposed; streams are released, both candidate lists emptied, the timeout
     * cancelled and every per-call field cleared so the next call starts from scratch.
     */
    final void reset() {
        if (state == PeerState.Idle) {
            return;
        }
        state = PeerState.Idle;
        if (peerConnection != null) {
            peerConnection.close();
            peerConnection.dispose();
            peerConnection = null;
        }
        if (localStream != null) {
            localStream.release();
            localStream = null;
        }

        if (remoteStream != null) {
            remoteStream.release();
            remoteStream = null;
        }

        if (pendingIceCandidates != null) {
            pendingIceCandidates.clear();
        }

        if (queuedIceCandidates != null) {
            queuedIceCandidates.clear();
        }
        cancelTimeout();
        constraints = null;
        target = null;
        sessionActive = false;
        remoteDescriptionSet = false;
        hasVideo = false;
        pendingOffer = null;
    }

    /**
     * Rejects only an IncomingCall from the offering peer, sending type 2 before tearing down.
     */
    void rejectCall(String peerID) {
        if (state != PeerState.IncomingCall) {
            Log.e(TAG, "Wrong state: " + state);
        } else if (!peerID.equals(target)) {
            Log.e(TAG, "Wrong target. Current: " + target);
        } else {
            sendSignal(target, 2, null);
            reset();
        }
    }

    /**
     * Only logs when Idle. A failure while Calling resets without signalling; in any other state
     * hangUp sends type 3 first. The listener then gets the error through mainHandler.
     */
    void handleError(String error) {
        Log.e(TAG, "error: " + error);
        if (state == PeerState.Idle) {
            Log.d(TAG, "session closed!!");
        } else {
            if (state == PeerState.Calling) {
                reset();
            } else {
                hangUp(target);
            }

            if (listener != null) {
                mainHandler.post(new ErrorNotifyTask(this, error));
            }
        }
    }

    /**
     * Each applied remote candidate cancels the pending timeout; without a connection the
     * candidate is dropped.
     */
    private void addRemoteIceCandidate(IceCandidate candidate) {
        if (peerConnection != null) {
            cancelTimeout();
            peerConnection.addIceCandidate(candidate);
        }
    }

    void logError(String message) {
        Log.e(TAG, message);
    }

    private static JSONObject newJsonObject() {
        return new JSONObject();
    }

    /**
     * False while no call target is set, so targeted signals arriving when idle are ignored.
     */
    private boolean isFromTarget(String from) {
        return target != null && target.equals(from);
    }

    /**
     * Cancels and purges the timer and nulls it, so startTimeout can create a new one.
     */
    final void cancelTimeout() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer.purge();
            timeoutTimer = null;
        }
    }

    /**
     * Lazily creates the single shared client; synchronized so concurrent first calls get the same
     * instance.
     */
    public static synchronized PeerConnectionClient getInstance() {
        if (instance == null) {
            instance = new PeerConnectionClient();
        }
        return instance;
    }

    /**
     * Applies every stored remote candidate and then sets the list to null, so later candidates
     * are applied directly or dropped; an empty list is left in place.
     */
    void drainPendingIceCandidates() {
        synchronized (pendingIceCandidates) {
            if (pendingIceCandidates != null && pendingIceCandidates.size() != 0) {
                for (IceCandidate candidate : (LinkedList<IceCandidate>) pendingIceCandidates) {
                    addRemoteIceCandidate(candidate);
                }
                pendingIceCandidates = null;
                return;
            }
        }
    }

    /**
     * True when stored candidates were already drained (list null) or some are waiting; false only
     * for an empty list.
     */
    boolean hasRemoteCandidates() {
        return pendingIceCandidates == null || pendingIceCandidates.size() > 0;
    }

    /**
     * Schedules one TimeoutTask 10 seconds out; does nothing while a timer exists, so repeated
     * calls do not extend the deadline.
     */
    void startTimeout() {
        if (timeoutTimer == null) {
            timeoutTimer = new Timer();
            TimeoutTask task = new TimeoutTask(this);
            timeoutTimer.schedule(task, 10000L);
        }
    }

    /**
     * Sends every queued local candidate to the current target, then empties the list so none is
     * sent twice.
     */
    void flushQueuedIceCandidates() {
        if (queuedIceCandidates != null && queuedIceCandidates.size() != 0) {
            for (IceCandidate candidate : (LinkedList<IceCandidate>) queuedIceCandidates) {
                sendIceCandidate(target, candidate);
            }
            queuedIceCandidates.clear();
            return;
        }
    }

    /**
     * Marks the call Connected and stops the timeout, unless the session was already closed.
     */
    void handleReady() {
        Log.d(TAG, "_onReady");
        if (peerConnection == null) {
            Log.d(TAG, "session closed!!");
        } else {
            state = PeerState.Connected;
            cancelTimeout();
            if (listener != null) {
                mainHandler.post(new ConnectedTask(this));
            }
        }
    }

    /**
     * Each call-control method below only posts a task to workHandler and returns before the
     * action runs; init must have been called first, as workHandler is null until then.
     */
    public void acceptCall(String peerID) {
        workHandler.post(new LogMessageTask(this, peerID));
    }

    public void call(String target, boolean isVideoCall) {
        workHandler.post(new CallTask(this, target, isVideoCall));
    }

    public void denyCall(String peerID) {
        workHandler.post(new StatusNotifyTask(this, peerID));
    }

    public void dispose() {
        workHandler.post(new ConnectTask(this));
    }

    public void endCall(String peerID) {
        workHandler.post(new InfoNotifyTask(this, peerID));
    }

    public VideoRendererCallback getLocalStream() {
        return localStream;
    }

    public IP2PMessageSender getP2pMsgSender() {
        return p2pMsgSender;
    }

    public VideoRendererCallback getRemoteStream() {
        return remoteStream;
    }

    public String getTarget() {
        return target;
    }

    /**
     * Starts a dedicated "peer" HandlerThread whose looper backs workHandler; calling init again
     * starts another thread and replaces the handler.
     */
    public void init(Context ctx) {
        context = ctx;
        HandlerThread handlerThread = new HandlerThread("peer");
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * The WebRTC callbacks below post their work to workHandler, so it runs on the same thread as
     * the call-control tasks.
     */
    @Override
    public void onAddStream(MediaStream stream) {
        Log.e(TAG, "onAddStream");
        MediaStreamTask task = new MediaStreamTask(this, stream);
        workHandler.post(task);
    }

    @Override
    public void onCreateFailure(String msg) {
        Log.e(TAG, "onCreateFailure: " + msg);
        workHandler.post(new ErrorReportTask(this, msg));
    }

    @Override
    public void onCreateSuccess(SessionDescription sessiondescription) {
        Log.d(TAG, "onCreateSuccess: " + sessiondescription.type);
        workHandler.post(new LocalDescriptionTask(this, sessiondescription));
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
    }

    @Override
    public void onError() {
        workHandler.post(new PeerErrorTask(this));
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        Log.e(TAG, "onIceCandidate");
        workHandler.post(new IceCandidateTask(this, candidate));
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
        Log.d(TAG, "onIceConnectionChange: " + newState);
        workHandler.post(new IceStateTask(this, newState));
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
    }

    public void onMessage(String from, int method, String content) {
        workHandler.post(new MessageTask(this, from, method, content));
    }

    @Override
    public void onRemoveStream(MediaStream stream) {
        Log.d(TAG, "onRemoveStream");
    }

    @Override
    public void onRenegotiationNeeded() {

    }

    /**
     * A code of 0 is ignored, as are results when no target is set or for any peer other than the
     * current target.
     */
    public void onSendResp(int code, String to) {
        if (code == 0 || target == null || !target.equals(to)) {
            return;
        }
        workHandler.post(new SendFailureTask(this, code));
    }

    @Override
    public void onSetFailure(String error) {
        Log.e(TAG, "onSetFailure: " + error);
        workHandler.post(new ErrorLogTask(this, error));
    }

    @Override
    public void onSetSuccess() {
        Log.d(TAG, "onSetSuccess");
        workHandler.post(new NegotiationTask(this));
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState newState) {

    }

    public void setListener(EventListener sessionEvents) {
        listener = sessionEvents;
    }

    /**
     * Does nothing before a local stream exists, that is, before a call is started or answered.
     */
    public void setLocalAudioEnabled(boolean enabled) {
        if (localStream != null) {
            localStream.setAudioEnabled(enabled);
        }
    }

    public void setLocalVideoEnabled(boolean enabled) {
        if (localStream != null) {
            localStream.setVideoEnabled(enabled);
        }
    }

    /**
     * Has an effect only once the local stream exists, so it must be called after the call is
     * started or answered.
     */
    public void setLocalVideoView(ViewGroup targetView) {
        attachStreamToView(localStream, targetView);
    }

    public void setP2PMsgSender(IP2PMessageSender p2pMsgSender) {
        this.p2pMsgSender = p2pMsgSender;
    }

    public void setRemoteVideoView(ViewGroup targetView) {
        attachStreamToView(remoteStream, targetView);
    }
}
