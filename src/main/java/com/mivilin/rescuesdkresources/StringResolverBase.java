package com.mivilin.rescuesdkresources;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps various types of event objects to a string representation
 */
public abstract class StringResolverBase implements IStringResolver {

    public interface Resolver<T> {
        String resolve(T event);
    }

    private final Map<Class, Resolver> mapping = new HashMap<Class, Resolver>();

    Map<Class, Resolver> getMapping() {
        return mapping;
    }

    protected <T> void map(Class<T> type, Resolver<T> resolver) {
        mapping.put(type, resolver);
    }

    /**
     * The event's own type wins; otherwise the first mapped type the event is an instance of, taken
     * in HashMap's unspecified order. A null event, or one matching no mapped type, returns null.
     */
    @Override
    public final String resolve(Object event) {
        if (event != null && mapping.containsKey(event.getClass())) {
            return mapping.get(event.getClass()).resolve(event);
        }
        for (Map.Entry<Class, Resolver> entry : mapping.entrySet()) {
            if (entry.getKey().isInstance(event)) {
                return entry.getValue().resolve(event);
            }
        }
        return null;
    }
}
