/*
 * Picks the next session state from a session and its fetched details.
 */
package com.mivilin.rescuesdk.internal;

public interface SessionStateFactory {

    SessionState create(StatefulSession session, SessionDetails sessionInfo);

}
