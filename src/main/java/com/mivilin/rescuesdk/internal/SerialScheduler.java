package com.mivilin.rescuesdk.internal;

import com.annimon.stream.Stream;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

/**
 * Queues tasks in groups and starts the first task of the group at the head of the queue. A task
 * that conflicts with the first task of a queued group joins that group.
 */
class SerialScheduler implements Scheduler {
    /**
     * The head group is the running one, and only its first member by iteration order is started.
     * Groups are HashSets, so "first" is not insertion order.
     */
    final Queue<Set<PermissionTask>> groups = new LinkedList<>();

    @Override
    public void schedule(PermissionTask task) {
        if (task.isCompleted()) return;

        boolean matched = false;

        for (Set<PermissionTask> group : groups) {
            final PermissionTask first = group.iterator().next();
            // Conflict is tested only against each group's first member. A task joins the first
            // group that conflicts with it.
            if (first.conflictsWith(task)) {
                group.add(task);
                matched = true;
                break;
            }
        }

        if (!matched) {
            final Set<PermissionTask> group = new HashSet<>();
            group.add(task);
            final boolean wasEmpty = groups.isEmpty(); // Start new only if previously the list was empty
            groups.add(group);

            if (wasEmpty) startFirst();
        }
    }

    private void startFirst() {
        if (!groups.isEmpty()) {
            groups.peek().iterator().next().start();
        }
    }

    @Override
    public void onCompleted(PermissionTask task) {
        // Removes the head group whichever task completed; an empty queue throws
        // NoSuchElementException. The other members waited for it: they are scheduled again, and
        // schedule skips those that completed meanwhile (and starts one if the queue is idle).
        Set<PermissionTask> finished = groups.remove();
        boolean idle = groups.isEmpty();
        Stream.of(finished)
                // Skip the completed task
                .filter(g -> isDifferent(task, g))
                .forEach(this::schedule);

        if (!idle) startFirst();
    }

    private static boolean isDifferent(PermissionTask task, PermissionTask g) {
        return task != g;
    }
}
