package com.mivilin.rescuesdk.internal;

import java.util.Set;

/**
 * Base of session components: the negotiated options go to updateTargets, the stop action to
 * attach.
 */
public abstract class BaseSessionComponent implements SessionComponent {
    private volatile boolean active;

    public abstract void updateTargets(Set<RemoteOption> targets);

    public abstract void attach(SessionComponent.Context context);

    @Override
    public void setStopAction(Runnable stopAction) {
        attach(stopAction::run);
    }

    @Override
    public void applyOptions(Set<RemoteOption> options) {
        active = true;
        updateTargets(options);
    }

    @Override
    public boolean isActive() {
        return active;
    }
}
