package com.mivilin.rescuesdk.internal;

/**
 * Provider which provides an {@link ActionResult}.
 */
public interface ActionProvider {

    /**
     * ChatActionTask calls this once per run to build that request's result.
     */
    ActionResult createResult();
}
