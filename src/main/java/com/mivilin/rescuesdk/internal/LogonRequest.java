/*
 * Builds the text of a gateway logon request: the constructor normalises the device type and packs
 * the OS version string into one int, and toString fills these and the other fields into a fixed
 * newline-separated template ending in -DONE.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Locale;

import org.slf4j.Logger;

public class LogonRequest {

    private static final int OSLMI_VALUE = 9;
    private static final String LOGON_TEMPLATE = "RESCUE CTRL %s\nLOGON\n-NICK:%s\n-COMPUTERID:%s\n-VER:1.00.532\n-OSLMI:%d\n-DEVICETYPE:%s\n-OSSPEC:%d\n-DONE\n";
    private final Logger logger = InternalLoggerFactory.getLogger(getClass());

    private String controlId;
    private String nick;
    private String computerId;
    private String deviceType;
    private int osSpec;

    public LogonRequest(String controlId, String nick, String computerId, String deviceType, String osVersion) {
        this.controlId = controlId;
        this.nick = nick;
        this.computerId = computerId;
        this.deviceType = sanitizeDeviceType(deviceType);
        this.osSpec = composeOsSpec(osVersion);
    }

    private String sanitizeDeviceType(String text) {
        // Every character other than a letter, digit, underscore or newline becomes an underscore,
        // then the result is lower-cased: "Pixel 7-Pro" gives "pixel_7_pro".
        final String nonWordCharactersExceptNewLine = "[^\\w\\n]";
        return text.replaceAll(nonWordCharactersExceptNewLine, "_").toLowerCase(Locale.US);
    }

    // Packs up to four version components into a single value with a fixed 0x7f top byte
    private int composeOsSpec(String osVersionString) {
        // Runs of non-digits become dots, so "13.1.2 beta" gives parts 13, 1, 2; fewer than two
        // parts leaves all zeros, and a part that fails to parse stops the loop, keeping the parts
        // before it.
        osVersionString = osVersionString.replaceAll("([^0-9]+)", ".");
        logger.info("OS version: {}", osVersionString);
        String[] osVersions = osVersionString.split("\\.");
        int[] osVersion = {0, 0, 0, 0};
        if (osVersions.length >= 2) {
            try {
                for (int idx = 0; idx < 4 && idx < osVersions.length; idx++)
                    osVersion[idx] = Integer.valueOf(osVersions[idx]);
            } catch (NumberFormatException nfe) {
                logger.warn("Versions number format exception: {}", osVersionString);
            }
        }

        int composedOSSpec = 0x7f << 24;

        // Each of the first three parts keeps four bits and the fourth keeps twelve: 13.1.2 gives
        // 0x7fd12000.
        composedOSSpec |= (osVersion[0] & 0xf) << 20;
        composedOSSpec |= (osVersion[1] & 0xf) << 16;
        composedOSSpec |= (osVersion[2] & 0xf) << 12;
        composedOSSpec |= (osVersion[3] & 0xfff);
        logger.debug("Composed OSSpec: {}", composedOSSpec);
        return composedOSSpec;
    }

    @Override
    public String toString(){
        return String.format(Locale.US, LOGON_TEMPLATE, controlId, nick, computerId, OSLMI_VALUE, deviceType, osSpec);
    }
}
