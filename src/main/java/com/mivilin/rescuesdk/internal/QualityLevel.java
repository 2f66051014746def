/*
 * Streaming quality levels, lowest first; the default is LOW.
 */
package com.mivilin.rescuesdk.internal;

public enum QualityLevel {

    MONO, LOW, MED, HIGH;

    public static QualityLevel DEFAULT() {
        return LOW;
    }
}
