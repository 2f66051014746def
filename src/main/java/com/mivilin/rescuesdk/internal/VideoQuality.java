package com.mivilin.rescuesdk.internal;

/**
 * The camera video qualities a technician can ask for, each as the resolution event it causes.
 */
public enum VideoQuality {
    DEFAULT, MEDIUM, LOW;

    public InternalEvent asEvent() {
        switch (this) {
            case MEDIUM:
                return new MediumResolutionEvent();
            case LOW:
                return new LowResolutionEvent();
            default:
                return new DefaultResolutionEvent();
        }
    }
}
