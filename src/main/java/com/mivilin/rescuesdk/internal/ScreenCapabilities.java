/*
 * Reports whether displaying a view and injecting input events are available.
 */
package com.mivilin.rescuesdk.internal;

public interface ScreenCapabilities {

  boolean isDisplayViewAvailable();

  boolean isEventInjectionAvailable();
}
