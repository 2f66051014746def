// Stand-in for the renamed WebRTC's SurfaceTextureHelper (org.webrtc_lmi, not served): owns the
// named capture thread on which a capturer delivers its frames. No SurfaceTexture is made: the
// stand-in capturer writes I420 buffers directly.
package org.webrtc_lmi;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class SurfaceTextureHelper {
    private final ScheduledExecutorService captureThread;
    private volatile Thread thread;

    private SurfaceTextureHelper(String threadName, EglBase.Context sharedContext) {
        captureThread = Executors.newSingleThreadScheduledExecutor(runnable -> {
            thread = new Thread(runnable, threadName);
            thread.setDaemon(true);
            return thread;
        });
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName, sharedContext);
    }

    ScheduledExecutorService getCaptureThread() {
        return captureThread;
    }

    boolean isCaptureThread() {
        return Thread.currentThread() == thread;
    }
}
