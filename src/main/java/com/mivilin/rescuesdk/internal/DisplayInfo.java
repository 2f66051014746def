/*
 * Screen section of the report, under key "SCREEN", holding width, height and depth; the marker
 * annotation lets ReportWriter leave out any of them that is 0.
 */
package com.mivilin.rescuesdk.internal;

@DeviceInfoMarker
@DeviceInfoKey("SCREEN")
public class DisplayInfo extends ActionResult {

    @DeviceInfoKey("DEPTH")
    int depth;

    @DeviceInfoKey("HEIGHT")
    int height;

    @DeviceInfoKey("WIDTH")
    int width;

    /**
     * All three values are copied from a single getScreenInfo call.
     */
    public static DisplayInfo fromDisplay(ScreenInfoProvider displayProvider) {
        DisplayInfo displayInfo = new DisplayInfo();
        ScreenInfo screenInfo = displayProvider.getScreenInfo();
        displayInfo.width = screenInfo.getWidth();
        displayInfo.height = screenInfo.getHeight();
        displayInfo.depth = screenInfo.getDepth();
        return displayInfo;
    }

}
