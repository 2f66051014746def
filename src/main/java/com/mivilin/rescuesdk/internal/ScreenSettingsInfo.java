/*
 * Device info entry under the SCREEN key. It is built from ScreenSettings, with auto brightness
 * turned into an Enabled or Disabled value and the screen-off timeout copied as is.
 */
package com.mivilin.rescuesdk.internal;

@DeviceInfoKey("SCREEN")
public class ScreenSettingsInfo extends ActionResult {
    public static enum AutoBrightness implements HasValue {
        ENABLED { @Override public String getValue() { return "Enabled"; } },
        DISABLED { @Override public String getValue() { return "Disabled"; } };

        public static AutoBrightness from(boolean value) {
            if (value) return ENABLED;
            return DISABLED;
        }
    };

    @DeviceInfoKey("AUTOBRIGHTNESS") AutoBrightness autoBrightness;
    /**
     * Fixed at "RW"; parse never changes it.
     */
    @DeviceInfoKey("AUTOBRIGHTNESSRW") String autoBrightnessRw = "RW";
    @DeviceInfoKey("TIMEOUT") long timeout;

    public static ScreenSettingsInfo parse(ScreenSettings input) {
        ScreenSettingsInfo proto = new ScreenSettingsInfo();
        // For example, auto brightness turned on gives ENABLED, whose value is "Enabled".
        proto.autoBrightness = AutoBrightness.from(input.isAutoBrightness());
        proto.timeout = input.getScreenOffTimeout();
        return proto;
    }
}
