// Stand-in for the renamed WebRTC's EglBase (org.webrtc_lmi, not served). There is no EGL display
// to share on this host (Robolectric): the context only marks which EglBase a helper was made for.
package org.webrtc_lmi;

public class EglBase {
    private final Context context = new Context();

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public static class Context {
    }
}
