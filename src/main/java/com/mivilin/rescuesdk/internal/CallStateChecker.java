/*
 * A single query telling whether a phone call is in progress; focus-loss filtering depends on it.
 */
package com.mivilin.rescuesdk.internal;

public interface CallStateChecker {

    boolean isInCall();

}
