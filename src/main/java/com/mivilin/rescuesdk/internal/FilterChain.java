package com.mivilin.rescuesdk.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds session filters and decides whether a session may start by asking them in a fixed order.
 */
class FilterChain {

    private List<SessionFilter> filters = new CopyOnWriteArrayList<SessionFilter>();
    
    public void addFilter(SessionFilter filter) {
        filters.add(filter);
    }

    /**
     * Sorts a fresh copy on each call, so filters added through the copy-on-write list never
     * disturb the loop. The first rejecting filter ends the check, and an empty chain accepts.
     */
    public boolean passes(SessionDetails rescueSession) {

        for (SessionFilter sessionFilter : sortedCopy(filters)) {
            if (!sessionFilter.accepts(rescueSession)) {
                return false;
            }
        }

        return true;
    }
    
    private List<SessionFilter> sortedCopy(List<SessionFilter> filters) {
        ArrayList<SessionFilter> copy = new ArrayList<SessionFilter>(filters);
        Collections.sort(copy, (f1, f2) -> {
            return compare(f1, f2);
        });
        return copy;
    }
    
    /**
     * Looks only at f1's exact class, so subclasses do not count. SessionConsentController or
     * ApprovalGate returns 1 and sorts after f2, while anything else returns -1, which moves those
     * two kinds behind the other filters.
     */
    private static int compare(SessionFilter f1, SessionFilter f2) {
        
        if (f1.getClass().equals(SessionConsentController.class) || 
                f1.getClass().equals(ApprovalGate.class)) {
            return 1;
        }
        
        if (f1.getClass().equals(ApprovalGate.class)) {
            return 1;
        } else {
            return -1;
        }
    }

}
