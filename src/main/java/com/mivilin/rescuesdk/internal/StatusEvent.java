/*
 * Event holding a status code with arrays of names and ids. The arrays are kept and returned as
 * the same references, so a change made through one holder is seen by all.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.event.Event;

public class StatusEvent extends Event {
    private final int code;
    private final String[] names;
    private final int[] ids;

    public StatusEvent(int code, String[] names, int[] ids) {
        this.code = code;
        this.names = names;
        this.ids = ids;
    }

    public int getCode() {
        return code;
    }

    public String[] getNames() {
        return names;
    }

    public int[] getIds() {
        return ids;
    }
}
