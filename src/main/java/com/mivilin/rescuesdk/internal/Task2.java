package com.mivilin.rescuesdk.internal;

/**
 * The task to perform with action.
 */
public interface Task2 {

    /**
     * ChatActionHandler runs this on its executor through a method reference.
     */
    void doAction();

}
