package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.internal.VideoStreamFreezer;
import com.mivilin.rescuesdk.internal.ObjectPool;
import com.mivilin.rescuesdk.internal.SessionController;

/**
 * Proxies Freezable commands through the media session mediator.
 */
public class MediaSessionProxyingFreezable implements VideoStreamFreezer {

    private final ObjectPool<SessionController> mediator;

    @Inject
    public MediaSessionProxyingFreezable(ObjectPool<SessionController> mediator) {
        this.mediator = mediator;
    }

    @Override
    public void freeze() {
        // Every obtain is paired with a release in the callback once freeze has run; without it
        // the pooled controller's reference would stay held.
        mediator.obtain(new ObjectPool.Callback<SessionController>() {
            @Override
            public void run(SessionController streamFreezable) {
                streamFreezable.freeze();
                mediator.release();
            }
        });
    }

    @Override
    public void unfreeze() {
        mediator.obtain(new ObjectPool.Callback<SessionController>() {
            @Override
            public void run(SessionController streamFreezable) {
                // Same pairing as freeze: release only after unfreeze has run.
                streamFreezable.unfreeze();
                mediator.release();
            }
        });
    }
}
