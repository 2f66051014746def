/*
 * The SDK's embedded event bus, modeled on the behaviour of Square's Otto (Apache License 2.0).
 * It delivers to methods marked with the SDK's own api.eventbus.Subscribe.
 */
package com.mivilin.rescuesdk.internal.eventbus.otto;

import com.mivilin.rescuesdk.api.eventbus.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Dispatches events to the {@link Subscribe} methods of registered objects. An event reaches the
 * handlers of its class and of each superclass. Events posted while a handler runs on the same
 * thread are queued and delivered after it, in order.
 */
public class Bus {
    public static final String DEFAULT_IDENTIFIER = "default";

    private final Map<Class<?>, Set<Handler>> handlersByType = new ConcurrentHashMap<>();
    private final ThreadEnforcer enforcer;
    private final String identifier;
    // ThreadLocal.withInitial needs API 26; the manifest's minSdkVersion is 21.
    private final ThreadLocal<Queue<Object[]>> queue = new ThreadLocal<Queue<Object[]>>() {
        @Override
        protected Queue<Object[]> initialValue() {
            return new ArrayDeque<>();
        }
    };
    private final ThreadLocal<Boolean> dispatching = new ThreadLocal<Boolean>() {
        @Override
        protected Boolean initialValue() {
            return false;
        }
    };

    public Bus() {
        this(DEFAULT_IDENTIFIER);
    }

    public Bus(String identifier) {
        this(ThreadEnforcer.MAIN, identifier);
    }

    public Bus(ThreadEnforcer enforcer) {
        this(enforcer, DEFAULT_IDENTIFIER);
    }

    public Bus(ThreadEnforcer enforcer, String identifier) {
        this.enforcer = enforcer;
        this.identifier = identifier;
    }

    @Override
    public String toString() {
        return "[Bus \"" + identifier + "\"]";
    }

    /**
     * Registers every {@link Subscribe} method of the object.
     *
     * @throws IllegalArgumentException if the object is already registered or a method is not a
     *                                  valid handler
     */
    public void register(Object object) {
        if (object == null) throw new NullPointerException("Object to register must not be null.");
        enforcer.enforce(this);
        for (Map.Entry<Class<?>, Set<Handler>> found : findHandlers(object).entrySet()) {
            Set<Handler> handlers = handlersByType.get(found.getKey());
            if (handlers == null) {
                handlersByType.putIfAbsent(found.getKey(), new CopyOnWriteArraySet<>());
                handlers = handlersByType.get(found.getKey());
            }
            if (!handlers.addAll(found.getValue())) {
                throw new IllegalArgumentException("Object already registered.");
            }
        }
    }

    /**
     * Unregisters the object's handlers; they receive no event from now on, queued ones included.
     *
     * @throws IllegalArgumentException if the object is not registered
     */
    public void unregister(Object object) {
        if (object == null) throw new NullPointerException("Object to unregister must not be null.");
        enforcer.enforce(this);
        for (Map.Entry<Class<?>, Set<Handler>> found : findHandlers(object).entrySet()) {
            Set<Handler> current = handlersByType.get(found.getKey());
            if (current == null || !current.containsAll(found.getValue())) {
                throw new IllegalArgumentException("Missing event handler for an annotated method. Is "
                        + object.getClass() + " registered?");
            }
            for (Handler handler : current) {
                if (found.getValue().contains(handler)) handler.valid = false;
            }
            current.removeAll(found.getValue());
        }
    }

    /**
     * Posts the event to the handlers of its class and superclasses.
     */
    public void post(Object event) {
        if (event == null) throw new NullPointerException("Event to post must not be null.");
        enforcer.enforce(this);
        for (Class<?> type = event.getClass(); type != null; type = type.getSuperclass()) {
            Set<Handler> handlers = handlersByType.get(type);
            if (handlers == null) continue;
            for (Handler handler : handlers) queue.get().offer(new Object[]{event, handler});
        }
        dispatchQueued();
    }

    /** Whether this thread is delivering events of this bus, so that an event posted now waits for them. */
    public boolean isDispatching() {
        return dispatching.get();
    }

    private void dispatchQueued() {
        if (dispatching.get()) return;
        dispatching.set(true);
        try {
            Object[] next;
            while ((next = queue.get().poll()) != null) {
                Handler handler = (Handler) next[1];
                if (handler.valid) handler.handle(next[0]);
            }
        } finally {
            dispatching.set(false);
        }
    }

    private static Map<Class<?>, Set<Handler>> findHandlers(Object listener) {
        Map<Class<?>, Set<Handler>> found = new ConcurrentHashMap<>();
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isBridge() || !method.isAnnotationPresent(Subscribe.class)) continue;
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1) {
                throw new IllegalArgumentException("Method " + method + " has @Subscribe annotation but requires "
                        + params.length + " arguments.  Methods must require a single argument.");
            }
            if (params[0].isInterface()) {
                throw new IllegalArgumentException("Method " + method + " has @Subscribe annotation on " + params[0]
                        + " which is an interface.  Subscription must be on a concrete class type.");
            }
            if (!Modifier.isPublic(method.getModifiers())) {
                throw new IllegalArgumentException("Method " + method + " has @Subscribe annotation on " + params[0]
                        + " but is not 'public'.");
            }
            Set<Handler> handlers = found.get(params[0]);
            if (handlers == null) {
                handlers = new CopyOnWriteArraySet<>();
                found.put(params[0], handlers);
            }
            handlers.add(new Handler(listener, method));
        }
        return found;
    }

    /** One subscriber method of one registered object. */
    private static final class Handler {
        private final Object target;
        private final Method method;
        private volatile boolean valid = true;

        Handler(Object target, Method method) {
            this.target = target;
            this.method = method;
            method.setAccessible(true);
        }

        void handle(Object event) {
            try {
                method.invoke(target, event);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw new RuntimeException("Could not dispatch event: " + event.getClass() + " to handler "
                        + this, cause == null ? e : cause);
            }
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Handler && ((Handler) o).target == target && ((Handler) o).method.equals(method);
        }

        @Override
        public int hashCode() {
            return 31 * System.identityHashCode(target) + method.hashCode();
        }

        @Override
        public String toString() {
            return "[EventHandler " + method + "]";
        }
    }
}
