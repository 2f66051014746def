package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.mivilin.mediaclientlibjava.MediaSession;

import org.webrtc_lmi.b;

/**
 * Drives the torch of the capturing camera through the camera enumerator.
 */
public class DefaultFlashlightController implements FlashlightController {
    private final b torch;
    private MediaEventListener listener;

    @Inject
    public DefaultFlashlightController(b torch, @Assisted MediaSession session) {
        this.torch = torch;
    }

    @Override
    public void setListener(MediaEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isOn() {
        return torch.isTorchOn();
    }

    @Override
    public void flashOn() {
        torch.setTorch(true);
    }

    @Override
    public void flashOff() {
        torch.setTorch(false);
    }

    public interface Factory {
        FlashlightController create(MediaSession session);
    }
}
