package com.mivilin.rescuesdk.internal;

import android.content.Context;
import android.os.ConditionVariable;

import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.mivilin.mediaclientlibjava.MediaClientLib;
import com.mivilin.mediaclientlibjava.MediaSession;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Creates MediaClientLib instances to be used on a single separated thread.
 */
public class MediaLibFactory implements MediaClientLibCreator {

    /**
     * The release Method is captured once by calling release() on a capturing proxy. invoke()
     * compares against this exact Method object to decide whether a void call must wait.
     */
    private static final Method releaseMethod;

    static {
        MethodCapturingProxy capturer = new MethodCapturingProxy<>(MediaClientLib.class);
        ((MediaClientLib) capturer.getProxy()).release();
        releaseMethod = capturer.getLastMethod();
    }

    private final Logger logger = LoggerFactory.getLogger(getClass().getName());
    private MediaClientLibCreator rawFactory;
    private EventDispatcher dispatcher;
    private Executor executor;
    Context context;

    @Inject
    public MediaLibFactory(@Named("raw") MediaClientLibCreator rawFactory,
                           EventDispatcher dispatcher,
                           Context context) {
        this.rawFactory = rawFactory;
        this.dispatcher = dispatcher;
        this.context = context;
        executor = createExecutor();
    }

    /**
     * Creates a new MediaClientLib instance that will run on a separated thread.
     *
     * @return the new instance of the MediaClientLib
     */
    @Override
    public MediaClientLib create() {
        // create() blocks the caller until initLib has run on the executor thread, so the library
        // is constructed on the same thread that later serves every call.
        ResultHolder holder = new ResultHolder();
        ConditionVariable condition = new ConditionVariable();
        executor.execute(() -> initLib(holder, condition));
        condition.block();
        return (MediaClientLib) holder.getValue();
    }

    private void initLib(ResultHolder holder, ConditionVariable condition) {
        try {
            MediaClientLib lib = rawFactory.create();
            if (lib != null) {
                holder.setValue(wrapWithProxy(lib, MediaClientLib.class, executor, dispatcher));
            } else {
                // The holder stays empty here, so create() returns null; the condition is still opened
                // below so the caller does not wait forever.
                logger.error("Failed to create mediaLib");
            }
        } finally {
            condition.open();
        }
    }

    private static <T> T wrapWithProxy(T o, Class<T> c, Executor executor, EventDispatcher dispatcher) {
        if (o == null) {
            return null;
        }
        Class[] cs = {c};
        return (T) Proxy.newProxyInstance(MediaLibFactory.class.getClassLoader(), cs, new ExecutorInvocationHandler(executor, o, dispatcher));
    }

    private Executor createExecutor() {
        // A single-thread executor keeps creation and all calls to the wrapped library and its
        // sessions on one thread, in submission order.
        return Executors.newSingleThreadExecutor()::execute;
    }

    public Executor getExecutor() {
        return executor;
    }

    /**
     * Proxy handler that queues every method call onto the shared executor instead of running it
     * on the caller's thread.
     */
    static class ExecutorInvocationHandler implements InvocationHandler {
        private Executor executor;
        private Object target;
        private EventDispatcher dispatcher;

        public ExecutorInvocationHandler(Executor executor, Object target, EventDispatcher dispatcher) {
            this.executor = executor;
            this.target = target;
            this.dispatcher = dispatcher;
        }

        @Override
        public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
            ResultHolder holder = new ResultHolder();
            ConditionVariable condition = new ConditionVariable();
            executor.execute(() -> invokeOnTarget(method, objects, holder, condition));

            // Non-void calls wait for their result, and release() waits so the library is released
            // before the caller continues. Other void calls return null at once and run later. A
            // waiting call made from the executor thread itself could never complete, because its
            // queued task cannot start.
            if (method.getReturnType() != Void.TYPE || method.equals(releaseMethod)) {
                condition.block();
            }

            return holder.getValue();
        }

        private void invokeOnTarget(Method method, Object[] objects, ResultHolder holder, ConditionVariable condition) {
            try {
                Object value = method.invoke(target, objects);
                // Returned MediaSession objects are wrapped too, so their calls also run on the
                // executor thread.
                if (method.getReturnType() == MediaSession.class) {
                    value = wrapWithProxy((MediaSession) value, MediaSession.class, executor, dispatcher);
                }
                holder.setValue(value);
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            } finally {
                condition.open();
            }
        }
    }

    /**
     * Carries a value from the executor thread back to the caller. It is only read reliably after
     * the ConditionVariable has been opened.
     */
    static class ResultHolder {
        private Object value;

        private ResultHolder() {
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }
}
