/*
 * Decides whether a session may proceed by checking two consent items built from the session
 * details. If neither item is required, accepts() returns true at once. Otherwise it dispatches an
 * EulaConnectingEvent carrying a chain with a ConsentResponder, then blocks on a ConditionVariable
 * until the responder or cancel() opens it. decline opens the latch immediately with false. accept
 * dispatches InternalConnectingEvent and opens the latch with true from the executor.
 */
package com.mivilin.rescuesdk.internal;

import android.content.Context;
import android.os.ConditionVariable;

import com.google.inject.Provider;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.event.SessionClosedByUserEvent;

import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

/**
 * Blocks the caller of {@link #accepts(SessionDetails)} until the user has accepted or
 * declined the required terms.
 */
public final class SessionConsentController implements SessionFilter {

    private static final String PREFERENCES_NAME = "com.mivilin.rescuesdk.preferences";
    private final Provider<Session> sessionProvider;
    private final Context context;
    private final EventDispatcher eventDispatcher;
    private final ExecutorService executor;
    private final String deviceId;
    private final ResourceFetcher sessionStore;

    /**
     * Nothing here calls close(), so after the first open() any later accepts() that reaches
     * block() returns without waiting.
     */
    private ConditionVariable consentLatch = new ConditionVariable();
    /**
     * Starts false. cancel() opens the latch without setting this, so a cancelled wait returns the
     * last stored value, or false if none was stored.
     */
    private boolean consentGiven;
    /**
     * Stored by accepts() so the build methods and the decline cleanup can read the current
     * details.
     */
    private SessionDetails setup;

    @Inject
    public SessionConsentController(final Provider<Session> sessionProvider,
                                    final Context context,
                                    EventDispatcher eventDispatcher,
                                    ExecutorService executor,
                                    DeviceIdentity deviceIdentity,
                                    ResourceFetcher sessionStore) {
        this.sessionProvider = sessionProvider;
        this.context = context;
        this.eventDispatcher = eventDispatcher;
        this.executor = executor;
        deviceId = deviceIdentity.getDeviceId();
        this.sessionStore = sessionStore;
    }

    @Override
    public boolean accepts(SessionDetails setup) {
        this.setup = setup;

        EulaItem serverCheck = buildServerCheck();
        EulaPrompt siteCheck = buildSiteCheck();

        if (!siteCheck.isRequired() && !serverCheck.isRequired()) {
            return true;
        }

        dispatchConsentRequest(serverCheck, siteCheck);

        // Blocks the calling thread, so this must not run on the thread that delivers a decline,
        // or the latch would never open.
        consentLatch.block();

        return consentGiven;
    }

    public void cancel() {
        consentLatch.open();
    }

    private void setConsent(boolean consentGiven) {
        this.consentGiven = consentGiven;
        consentLatch.open();
    }

    private void dispatchConsentRequest(EulaItem uiItem, EulaPrompt serverCheck) {
        // Argument order is the prompt from buildSiteCheck, then the item from buildServerCheck,
        // then the responder.
        EulaChain list = new EulaChain(serverCheck, uiItem, new ConsentResponder());
        eventDispatcher.dispatch(new EulaConnectingEvent(list, sessionProvider.get()));
    }

    private EulaPrompt buildSiteCheck() {
        EulaPreferences preferences = new EulaPreferences(context, PREFERENCES_NAME);
        String site = setup.getSessionConfig().getSite();
        EulaPrompt prompt = new EulaPrompt(preferences, site, deviceId);
        // When isLmiEulaDisabled() returns true, the prompt is marked as already accepted.
        prompt.setAlreadyAccepted(setup.isLmiEulaDisabled());
        return prompt;
    }

    private EulaItem buildServerCheck() {
        EulaPreferences preferences = new EulaPreferences(context, PREFERENCES_NAME);
        EulaItem uiItem = new EulaItem(preferences);
        uiItem.setPolicy(setup.getTermsDisplayMode());
        uiItem.setIdentifier(setup.getCustomAppTitle());
        uiItem.setUrl(setup.getTermsOfServiceUrl());
        return uiItem;
    }

    final class ConsentResponder implements EulaStep {

        @Override
        public void decline() {
            // The closed-by-user event goes out and the waiting caller is released with false
            // before the decline URL task and InternalDisconnectedEvent run on the executor.
            eventDispatcher.dispatch(new SessionClosedByUserEvent(sessionProvider.get()));
            setConsent(false);
            executor.execute(this::cleanupAfterDecline);
        }

        private void cleanupAfterDecline() {
            new DelegateTask(setup.getEulaDeclineUrl(), sessionStore).execute();
            eventDispatcher.dispatch(new InternalDisconnectedEvent(sessionProvider.get()));
        }

        @Override
        public void accept() {
            eventDispatcher.dispatch(new InternalConnectingEvent(sessionProvider.get()));
            // Unlike decline, the latch is opened on the executor, after InternalConnectingEvent
            // has been dispatched.
            executor.execute(this::grantConsent);
        }

        private void grantConsent() {
            setConsent(true);
        }
    }
}
