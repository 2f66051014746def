package com.mivilin.rescuesdk.internal;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The permission tasks' scheduler: conflicting requests (two screen captures) run one after the other. */
public class SerialSchedulerTest {

    private final List<String> started = new ArrayList<>();

    private PermissionTask capture(String name) {
        return new PermissionTask() {
            @Override
            public boolean conflictsWith(PermissionTask other) {
                return true;
            }

            @Override
            public boolean isCompleted() {
                return false;
            }

            @Override
            public void start() {
                started.add(name);
            }
        };
    }

    @Test
    public void aSecondConflictingRequestStartsWhenTheFirstCompletes() {
        SerialScheduler scheduler = new SerialScheduler();
        PermissionTask first = capture("first");
        scheduler.schedule(first);
        scheduler.schedule(capture("second"));
        assertEquals(List.of("first"), started);
        scheduler.onCompleted(first);
        assertEquals(List.of("first", "second"), started);
    }
}
