// Part of the stand-in for the native media libraries (libMediaClientLib, libmediaclientlibjava:
// vendor binaries that can't be had). A media session in Java behind MediaSessionImpl's natives.
//
// Signalling goes through the SDK's Network as text lines "<verb> <argument>":
//   session -> technician: "offer <sessionType>" on connect, "bye" on disconnect, "endpoint <text>";
//   technician -> session: "answer <peerId>" (the session is then connected), "bye", "endpoint <text>".
// Local audio/video sending runs while it is asked for and the session is connected; while video is
// sent, the capture listener holds this session's VideoFrameSink, and the frames it takes (at most
// the sending frame rate) count as bytes sent. Callbacks run on their own thread, never inside a call.
package com.mivilin.shadows;

import com.mivilin.mediaclientlibjava.IEndpointMessageListener;
import com.mivilin.mediaclientlibjava.IMediaSessionListener;
import com.mivilin.mediaclientlibjava.IVideoCaptureListener;
import com.mivilin.mediaclientlibjava.IVideoFrameSink;
import com.mivilin.mediaclientlibjava.Network;
import com.mivilin.mediaclientlibjava.NetworkListener;

import java.lang.reflect.Constructor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import org.webrtc_lmi.VideoFrame;

final class MediaSessionBackend {
    private static final ExecutorService callbacks = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "media-session-callbacks");
        thread.setDaemon(true);
        return thread;
    });

    final long handle;
    private final Network network;
    private final String sessionType;
    private final int maxFps;
    private final IVideoFrameSink sink;
    private IMediaSessionListener listener;
    private IEndpointMessageListener endpointListener;
    private IVideoCaptureListener captureListener;
    private boolean connecting;
    private boolean connected;
    private boolean released;
    private String peerId;
    private boolean audioWanted;
    private boolean videoWanted;
    private boolean audioSending;
    private boolean videoSending;
    private boolean playing;
    private int sendingFps;
    private long lastFrameNanos;
    private long bytesSent;
    private long bytesReceived;

    MediaSessionBackend(Network network, String sessionType, int maxFps) {
        this.network = network;
        this.sessionType = sessionType;
        this.maxFps = maxFps;
        handle = NativeHandles.register(this);
        sink = (IVideoFrameSink) construct("com.mivilin.mediaclientlibjava.VideoFrameSink", handle);
        network.setNetworkListener((NetworkListener) construct("com.mivilin.mediaclientlibjava.NetworkListenerImpl", handle));
    }

    /**
     * The SDK's own JNI-facing classes have non-public constructors taking the native address.
     */
    private static Object construct(String className, long handle) {
        try {
            Constructor<?> constructor = Class.forName(className, true, MediaSessionBackend.class.getClassLoader())
                    .getDeclaredConstructor(long.class);
            constructor.setAccessible(true);
            return constructor.newInstance(handle);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized void connect() {
        if (connected || connecting || released) {
            return;
        }
        connecting = true;
        send("offer " + sessionType);
    }

    synchronized void disconnect() {
        if (!connected && !connecting) {
            return;
        }
        send("bye");
        drop();
        notifyListener(IMediaSessionListener::OnDisconnected);
    }

    synchronized void release() {
        disconnect();
        released = true;
        notifyListener(IMediaSessionListener::OnClosed);
        NativeHandles.delete(handle);
    }

    /**
     * A signalling message from the technician, through the SDK's NetworkListener.
     */
    synchronized void onMediaMessage(String message) {
        bytesReceived += message.length();
        int space = message.indexOf(' ');
        String verb = space < 0 ? message : message.substring(0, space);
        String argument = space < 0 ? "" : message.substring(space + 1);
        if (verb.equals("answer") && connecting) {
            connecting = false;
            connected = true;
            peerId = argument;
            notifyListener(IMediaSessionListener::OnConnected);
            updateSending();
        } else if (verb.equals("bye") && connected) {
            String peer = peerId;
            drop();
            notifyListener(l -> l.OnPeerDisconnected(peer));
            notifyListener(IMediaSessionListener::OnDisconnected);
        } else if (verb.equals("endpoint") && connected) {
            String from = peerId;
            IEndpointMessageListener target = endpointListener;
            if (target != null) {
                callbacks.execute(() -> target.OnEndpointMessage(from, argument));
            }
        }
    }

    private void drop() {
        connecting = false;
        connected = false;
        updateSending();
    }

    private void send(String message) {
        bytesSent += message.length();
        callbacks.execute(() -> network.sendMediaMessage(message));
    }

    private void notifyListener(Consumer<IMediaSessionListener> event) {
        IMediaSessionListener target = listener;
        if (target != null) {
            callbacks.execute(() -> event.accept(target));
        }
    }

    synchronized void startLocalStreamSending(boolean audio, boolean video) {
        audioWanted |= audio;
        videoWanted |= video;
        updateSending();
    }

    synchronized void stopLocalStreamSending(boolean audio, boolean video) {
        audioWanted &= !audio;
        videoWanted &= !video;
        updateSending();
    }

    private void updateSending() {
        boolean audio = connected && audioWanted;
        if (audio != audioSending) {
            audioSending = audio;
            notifyListener(audio ? IMediaSessionListener::OnLocalAudioSendingStarted : IMediaSessionListener::OnLocalAudioSendingStopped);
        }
        boolean video = connected && videoWanted;
        if (video != videoSending) {
            videoSending = video;
            IVideoCaptureListener capture = captureListener;
            if (capture != null) {
                callbacks.execute(() -> capture.onVideoFrameSinkChange(video ? sink : null));
            }
            notifyListener(video ? IMediaSessionListener::OnLocalVideoSendingStarted : IMediaSessionListener::OnLocalVideoSendingStopped);
        }
    }

    synchronized void setVideoCaptureListener(IVideoCaptureListener listener) {
        captureListener = listener;
        if (listener != null && videoSending) {
            callbacks.execute(() -> listener.onVideoFrameSinkChange(sink));
        }
    }

    /**
     * A captured frame handed to the session's sink: sent while video sending runs, at most at the
     * sending frame rate (else the session features' limit).
     */
    synchronized void onFrame(VideoFrame frame) {
        if (!videoSending) {
            return;
        }
        long now = System.nanoTime();
        int fps = sendingFps > 0 ? sendingFps : maxFps;
        if (fps > 0 && lastFrameNanos != 0 && now - lastFrameNanos < 1_000_000_000L / fps) {
            return;
        }
        lastFrameNanos = now;
        VideoFrame.Buffer buffer = frame.getBuffer();
        bytesSent += buffer.getWidth() * buffer.getHeight() * 3L / 2;
    }

    synchronized boolean startPlayout() {
        if (playing) {
            return false;
        }
        playing = true;
        return true;
    }

    synchronized boolean stopPlayout() {
        if (!playing) {
            return false;
        }
        playing = false;
        return true;
    }

    synchronized void sendEndpointMessage(String message) {
        if (connected) {
            send("endpoint " + message);
        }
    }

    synchronized void setStreamSendingFps(byte fps) {
        sendingFps = fps;
    }

    synchronized long[] traffic() {
        return new long[]{bytesSent, bytesReceived};
    }

    synchronized void setMediaSessionListener(IMediaSessionListener listener) {
        this.listener = listener;
    }

    synchronized void setEndpointMessageListener(IEndpointMessageListener listener) {
        endpointListener = listener;
    }
}
