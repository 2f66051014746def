/*
 * Passes every incoming I420 frame straight on to the base sink and also hands frames to a
 * Handler, which converts them on the single-thread work executor. A non-null result is then
 * published on the callback executor. The one-slot pendingFrames queue is the only state shared
 * between the two threads. A frame stays in that slot until its conversion ends, so frames that
 * arrive in the meantime are not converted.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.mivilin.rescuesdk.internal.ext.SingleThread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;

import org.webrtc_lmi.VideoFrame;

public class AsyncFrameHandler extends FrameSinkBase {

    private final BlockingQueue<VideoFrame.I420Buffer> pendingFrames
            = new LinkedBlockingDeque<>(1);
    private final Executor callbackExecutor;
    private final Executor workExecutor;
    private final Handler handler;

    @Inject
    public AsyncFrameHandler(@InternalBinding Executor callbackExecutor,
                             @SingleThread Executor workExecutor,
                             @Assisted Handler handler) {
        this.callbackExecutor = callbackExecutor;
        this.workExecutor = workExecutor;
        this.handler = handler;
    }

    @Override
    public void onFrame(VideoFrame.I420Buffer inputBuffer) {
        // A frame is queued only if the handler accepts it and the slot is free, but it reaches
        // the base sink either way.
        if (handler.isAccepting() && pendingFrames.remainingCapacity() > 0) {
            pendingFrames.add(inputBuffer);
            workExecutor.execute(this::process);
        }
        super.onFrame(inputBuffer);
    }

    private void process() {
        VideoFrame.I420Buffer buffer = pendingFrames.peek();
        Object converted = handler.convert(buffer);
        // The frame is removed only after convert returns, so the slot stays taken during
        // conversion, and onFrame skips new frames until then.
        pendingFrames.remove(buffer);
        if (converted != null) {
            callbackExecutor.execute(() -> deliver(converted));
        }
    }

    private void deliver(Object converted) {
        handler.publish(converted);
    }

    @Override
    public String toString() {
        return super.toString() + "(" + handler.getClass().getSimpleName() + ")";
    }

    public interface Handler<T> {
        boolean isAccepting();

        T convert(VideoFrame.I420Buffer inputBuffer);

        void publish(T converted);
    }

    public interface HandlerFactory {
        AsyncFrameHandler create(Handler handler);
    }
}
