package com.mivilin.rescuesdk.internal;

/**
 * Extends Completion so that tasks report back to the scheduler that started them.
 */
interface Scheduler extends PermissionTask.Completion {
    /**
     * Schedules a task to start working
     * @param task Task to start
     */
    void schedule(PermissionTask task);
}
