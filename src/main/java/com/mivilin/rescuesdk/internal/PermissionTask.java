package com.mivilin.rescuesdk.internal;

import android.content.Context;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * A scheduler starts the task, and the task reports its end through Completion so the next queued
 * task can start.
 */
public interface PermissionTask {
    /** Create an instance of a task */
    public interface Factory {
        PermissionTask create(Context context, EventDispatcher dispatcher, @InternalBinding Executor executor, List<String> permissions, PermissionCallback permissionCallback, Completion completion);
        boolean supports(Set<String> availableTasks);
    }

    public interface Completion {
        /** Called when the task terminates */
        void onCompleted(PermissionTask task);
    }

    /** Tests whether the task conflicts with an other task */
    boolean conflictsWith(PermissionTask other);

    /**
     * SerialScheduler ignores a task that already reports completed when it is scheduled.
     */
    boolean isCompleted();

    /**
     * Start the task
     */
    void start();
}
