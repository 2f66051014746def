/*
 * A connecting event for a session that also carries the EULA chain, so a subscriber can accept or
 * decline it.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.event.ConnectingEvent;

public class EulaConnectingEvent extends ConnectingEvent {
    public final EulaChain eulaChain;

    public EulaConnectingEvent(EulaChain chain, Session session) {
        super(session);
        eulaChain = chain;
    }
}
