package com.mivilin.rescuesdk.internal;

/**
 * The task to perform with action.
 */
public interface ChatAction {

    /**
     * ChatActionHandler runs this on its executor through a method reference.
     */
    void doAction();

}
