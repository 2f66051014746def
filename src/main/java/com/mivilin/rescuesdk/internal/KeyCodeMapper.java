package com.mivilin.rescuesdk.internal;

/**
 * Maps the technician's virtual key codes to Android key codes (KeyCodes); null when unmapped.
 */
public interface KeyCodeMapper {

    Integer getVirtualKey(int virtualKey);

    default Integer mapKeyCode(int keyCode) {
        return getVirtualKey(keyCode);
    }
}
