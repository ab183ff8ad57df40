// Stand-in for WebRTC's peer connection: offers and answers are made and set at once (a minimal
// SDP); once both descriptions are set it reports a host candidate, the ICE states checking and
// connected, and a remote stream. No media is carried.
package org.webrtc;

public class PeerConnection {
    public enum IceConnectionState { CHECKING, CONNECTED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { }

    public enum SignalingState { }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onError();

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();
    }

    public static class IceServer {
        public IceServer(String uri) {
        }
    }

    private final Observer observer;
    private SessionDescription local;
    private SessionDescription remote;
    private boolean closed;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public SessionDescription getLocalDescription() {
        return local;
    }

    public SessionDescription getRemoteDescription() {
        return remote;
    }

    public void createOffer(SdpObserver sdp, MediaConstraints constraints) {
        // Calls back at once on the caller's thread, unlike WebRTC, which answers asynchronously
        // on its own signalling thread.
        sdp.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp(constraints)));
    }

    public void createAnswer(SdpObserver sdp, MediaConstraints constraints) {
        if (remote == null) sdp.onCreateFailure("no remote description");
        else sdp.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp(constraints)));
    }

    public void setLocalDescription(SdpObserver sdp, SessionDescription d) {
        local = d;
        sdp.onSetSuccess();
        connectIfReady();
    }

    public void setRemoteDescription(SdpObserver sdp, SessionDescription d) {
        remote = d;
        sdp.onSetSuccess();
        connectIfReady();
    }

    public boolean addStream(MediaStream stream, MediaConstraints constraints) {
        return !closed && stream != null;
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        return !closed;
    }

    public void close() {
        if (!closed) {
            closed = true;
            observer.onIceConnectionChange(IceConnectionState.CLOSED);
        }
    }

    public void dispose() {
        close();
    }

    /**
     * Needs both descriptions, then at once reports a fixed loopback candidate, CHECKING,
     * CONNECTED and a remote stream; WebRTC gathers candidates after the local description alone
     * and connects only when checks succeed.
     */
    private void connectIfReady() {
        if (local != null && remote != null && !closed) {
            observer.onIceCandidate(new IceCandidate("audio", 0, "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host"));
            observer.onIceConnectionChange(IceConnectionState.CHECKING);
            observer.onIceConnectionChange(IceConnectionState.CONNECTED);
            observer.onAddStream(new MediaStream("remote"));
        }
    }

    private static String sdp(MediaConstraints c) {
        StringBuilder s = new StringBuilder("v=0\r\no=- 0 0 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "m=audio 9 RTP/SAVPF 111 103\r\na=rtpmap:111 opus/48000/2\r\na=rtpmap:103 ISAC/16000\r\n");
        for (MediaConstraints.KeyValuePair p : c.mandatory) {
            if (p.key.equals("OfferToReceiveVideo") && p.value.equals("true")) s.append("m=video 9 RTP/SAVPF 100\r\na=rtpmap:100 VP8/90000\r\n");
        }
        return s.toString();
    }
}
