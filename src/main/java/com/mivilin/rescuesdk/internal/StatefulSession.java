/*
 * Session object that hands its behaviour to a replaceable SessionState and turns internal events
 * into public ones. connect, disconnect and setSessionInfo go to the current state. New states are
 * installed through setState, which runs each state's entry task on the executor. The session
 * subscribes to the internal bus: a disconnect resets it to a disconnected state, and session-info
 * events update the details it reports.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.ext.Extension;
import com.mivilin.rescuesdk.api.session.config.SessionConfig;
import com.mivilin.rescuesdk.api.session.event.ConnectedEvent;
import com.mivilin.rescuesdk.api.session.event.DisconnectedEvent;
import com.mivilin.rescuesdk.api.session.event.WaitingForTechnicianEvent;
import com.mivilin.rescuesdk.internal.ext.Extensions;
import com.mivilin.rescuesdk.internal.session.SessionConfigInternal;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

import org.slf4j.Logger;

public class StatefulSession implements InternalSession {

    private final TrafficAggregator context;
    private final Map<Class, Object> extensions;
    private final ClipboardAccess sessionCloser;
    /**
     * The unqualified injected bus; it receives this object's subscriptions and the events it
     * dispatches.
     */
    private EventDispatcher internalEventBus;
    private EventDispatcher eventBus;
    private SessionDetails sessionInfo;

    private ExecutorService executor;
    private final Logger stateLogger = InternalLoggerFactory.getLogger(this.getClass());
    private final Logger sessionLogger = ExternalLoggerFactory.getLogger(this.getClass());
    private SessionState state;

    @Inject
    StatefulSession(final EventDispatcher eventBus,
                   final @SecondaryEventBus EventDispatcher secondaryBus,
                   ExecutorService executor,
                   TrafficAggregator context,
                   ConfigStepHandler.ConfigStepHandlerFactory stepFactory,
                   @Extensions Map<Class, Object> extensions,
                   ClipboardAccess sessionCloser) {
        this.internalEventBus = eventBus;
        this.eventBus = secondaryBus;
        this.extensions = extensions;
        this.sessionCloser = sessionCloser;
        // Registration happens before the first setState, so the handlers are in place when the
        // initial entry task starts on the executor.
        internalEventBus.add(this);
        this.executor = executor;
        this.context = context;
        setState(stepFactory.create(this));
    }

    @Override
    public TrafficAggregator getContentTypes() {
        return context;
    }

    @Override
    public TrafficSnapshot getNetwork() {
        return context.getChannel();
    }

    @Override
    public EventDispatcher getEventBus() {
        return eventBus;
    }

    @Override
    public EventDispatcher getInternalEventBus() {
        return internalEventBus;
    }

    @Override
    public SessionDetails getSessionInfo() {
        return sessionInfo;
    }

    @Override
    public void setSessionInfo(SessionDetails info) {
        // The state decides what to do; the sessionInfo field itself changes only when a
        // SessionInfoEvent arrives.
        state.setSessionInfo(info);
    }

    @Override
    public void connect(SessionConfig config) {
        sessionLogger.debug(MethodInvocationFormatter.format(this, String.format("Session.connect(%s)", config.toString())));
        // The cast throws ClassCastException for a SessionConfig that is not a
        // SessionConfigInternal.
        state.start((SessionConfigInternal) config);
    }

    @Subscribe
    public void onDisconnected(DisconnectedEvent evt) {
        setState(new DisconnectedSessionState());
        // The disconnected state is installed first, then sessionCloser is cleared.
        sessionCloser.clear();
    }

    @Override
    public void disconnect() {
        sessionLogger.debug(MethodInvocationFormatter.format(this, "Session.disconnect()"));
        state.disconnect();
    }

    @Override
    public <T extends Extension> T getExtension(Class<T> extensionType) {
        // Unchecked cast; returns null when no extension is registered under that class.
        return (T) extensions.get(extensionType);
    }

    @Subscribe
    public void onTechnicianWaiting(GatewayConnectedEvent event) {
        internalEventBus.dispatch(new WaitingForTechnicianEvent(this));
    }

    @Subscribe
    public void onTechnicianConnected(final TechnicianEvent event) {
        internalEventBus.dispatch(new ConnectedEvent(event.getTechnician(), this));
    }

    @Subscribe
    public void onSessionInfoChanged(SessionInfoEvent sessionInfoEvent) {
        sessionInfo = sessionInfoEvent.sessionInfo;
    }

    @Override
    public void setState(final SessionState state) {
        stateLogger.debug("Session state changed: {}", state.getClass().getSimpleName());
        this.state = state;
        Runnable entryTask = state.getEntryTask();
        // A state with no entry work returns null and is installed without scheduling anything;
        // otherwise its task runs asynchronously, after this.state already points to the new
        // state.
        if (entryTask != null) {
            executor.execute(entryTask);
        }
    }

    @Override
    public FrameStorage getActiveChannel() {
        // The field is read once so the type check and the cast use the same state even if
        // setState replaces it meanwhile.
        SessionState state = this.state;
        if (state instanceof SessionDisconnectHandler) {
            return ((SessionDisconnectHandler) state).getContext();
        }
        // A state that is not a SessionDisconnectHandler has no active channel.
        return null;
    }

    @Override
    public GuestSession getActiveSession() {
        SessionState state = this.state;
        if (state instanceof SessionDisconnectHandler) {
            return ((SessionDisconnectHandler) state).getState();
        }
        return null;
    }
}
