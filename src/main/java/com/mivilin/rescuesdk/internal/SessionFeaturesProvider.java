/*
 * Supplies the feature set for a media session.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.SessionFeatures;

public interface SessionFeaturesProvider {
    SessionFeatures getSessionFeatures();
}
