// Stand-in for the SDP rewriter beside WebRTC: preferISAC moves the ISAC audio payloads first on
// each audio line, and the video bandwidth is added as a "b=AS" line under video.
package org.webrtc;

public class SdpSettings {
    private int videoBandwidth;

    public void setVideobandwidth(int kbps) {
        videoBandwidth = kbps;
    }

    public String preferISAC(String sdp) {
        if (sdp == null) return null;
        StringBuilder out = new StringBuilder();
        java.util.List<String> isac = new java.util.ArrayList<String>();
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("a=rtpmap:") && line.contains(" ISAC/")) isac.add(line.substring(9, line.indexOf(' ')));
        }
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=audio ") && !isac.isEmpty()) {
                String[] f = line.split(" ");
                StringBuilder m = new StringBuilder(f[0] + " " + f[1] + " " + f[2]);
                for (String p : isac) m.append(' ').append(p);
                for (int i = 3; i < f.length; i++) if (!isac.contains(f[i])) m.append(' ').append(f[i]);
                line = m.toString();
            }
            out.append(line).append("\r\n");
            if (line.startsWith("m=video ") && videoBandwidth > 0) out.append("b=AS:").append(videoBandwidth).append("\r\n");
        }
        return out.toString();
    }
}
