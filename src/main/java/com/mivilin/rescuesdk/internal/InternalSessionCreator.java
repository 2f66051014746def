/*
 * Builds one InternalSession per call: it creates a child injector from the stored modules, asks
 * it for the Session binding and logs how long that took.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.mivilin.rescuesdk.api.session.Session;

import org.slf4j.Logger;

public class InternalSessionCreator implements InternalSessionFactory {

    
    private final Logger logger = InternalLoggerFactory.getLogger(getClass());
    
    com.google.inject.Module[] modules;
    Injector injector;

    @Inject
    public InternalSessionCreator(com.google.inject.Module[] modules, Injector injector) {
        this.modules = modules;
        this.injector = injector;
    }

    @Override
    public InternalSession createSession() {
        
        long before = System.currentTimeMillis();
        // A new child injector per call means singletons bound in these modules are separate for
        // each session. The cast throws ClassCastException if the Session binding is not an
        // InternalSession.
        Injector childInjector = injector.createChildInjector(modules);
        InternalSession session = (InternalSession) childInjector.getInstance(Session.class);
        long after = System.currentTimeMillis();
        logger.debug("Session creation took " + (after - before) + " milliseconds");
        return session;
    }

}
