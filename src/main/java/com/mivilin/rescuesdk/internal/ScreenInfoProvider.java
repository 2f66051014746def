/*
 * Supplies a ScreenInfo snapshot; DisplayInfoBase implements it by querying a WindowManager's
 * display.
 */
package com.mivilin.rescuesdk.internal;

public interface ScreenInfoProvider {

    ScreenInfo getScreenInfo();

}
