/*
 * Translates two kinds of key input into Android KeyEvent key codes: lowercase key names, where
 * several aliases can share one key, and Windows virtual key codes from VirtualKeys. Both lookup
 * tables are static HashMaps, built once by buildNameMap and buildCodeMap when the class is
 * initialized, and the two public methods only read them. Both tables are many-to-one, so neither
 * can be inverted to recover the name or virtual key behind an Android code. The methods differ on
 * unknown input: getKeyCode fails, while getVirtualKey returns null.
 */
package com.mivilin.rescuesdk.internal;

import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps key names to key codes and Windows virtual key codes to key codes.
 *
 */
public final class KeyCodes implements KeyCodeMapper {

    /**
     * Map of key names and their various ("logical") aliases to the corresponding
     * key code.
     */
    protected final static Map<String, Integer> keyNameToCode = buildNameMap();

    /**
     * Map of Windows virtual key codes to key codes.
     */
    protected final static Map<Integer, Integer> keyCodeToVirtualKey = buildCodeMap();

    /**
     * Return the key code corresponding to the name passed in. If no such key code
     * is defined a runtime exception is thrown.
     *
     * @param key The key name.
     * @return The key code.
     */
    public int getKeyCode(String key) {
        // The map holds Integer values, so a name with no entry yields null, and unboxing it to
        // the int return throws NullPointerException. Lookups are exact and case-sensitive: "home"
        // gives KEYCODE_HOME, but "Home" or " home" finds nothing.
        return keyNameToCode.get(key);
    }

    /**
     * Return the key code for the given Windows virtual key code, or null if it is not mapped.
     */
    public Integer getVirtualKey(int virtualKey) {
        // Returns the boxed value as is, with no unboxing, so an unmapped code comes back as null
        // instead of failing; for example getVirtualKey(0x41), the value of VirtualKeys.VK_A,
        // returns KeyEvent.KEYCODE_A.
        return keyCodeToVirtualKey.get(virtualKey);
    }

    /**
     * Builds the name table for getKeyCode; keys are lowercase with words joined by underscores,
     * and several keys share one code, so the table only works from name to code.
     */
    private static Map<String, Integer> buildNameMap() {
        Map<String, Integer> map = new HashMap<>();
        // A HashMap keeps no insertion order, and putting a key a second time would silently
        // replace the first value.
        map.put("unknown", KeyEvent.KEYCODE_UNKNOWN);
        map.put("soft_left", KeyEvent.KEYCODE_SOFT_LEFT);
        map.put("soft_right", KeyEvent.KEYCODE_SOFT_RIGHT);
        map.put("home", KeyEvent.KEYCODE_HOME);
        // 'home' gives KEYCODE_HOME and 'back' gives KEYCODE_BACK; moving the cursor to the line
        // start is the separate 'move_home', and Escape is 'escape'.
        map.put("back", KeyEvent.KEYCODE_BACK);
        map.put("call", KeyEvent.KEYCODE_CALL);
        map.put("endcall", KeyEvent.KEYCODE_ENDCALL);
        // Digit names are the strings "0" to "9" and give the main-row digit codes; the keypad
        // digits use the numpad_ names.
        map.put("0", KeyEvent.KEYCODE_0);
        map.put("1", KeyEvent.KEYCODE_1);
        map.put("2", KeyEvent.KEYCODE_2);
        map.put("3", KeyEvent.KEYCODE_3);
        map.put("4", KeyEvent.KEYCODE_4);
        map.put("5", KeyEvent.KEYCODE_5);
        map.put("6", KeyEvent.KEYCODE_6);
        map.put("7", KeyEvent.KEYCODE_7);
        map.put("8", KeyEvent.KEYCODE_8);
        map.put("9", KeyEvent.KEYCODE_9);
        // 'star' gives KEYCODE_STAR, while 'asterisk' further down gives KEYCODE_NUMPAD_MULTIPLY,
        // so the two names are not interchangeable.
        map.put("star", KeyEvent.KEYCODE_STAR);
        map.put("pound", KeyEvent.KEYCODE_POUND);
        // Arrow names map to the D-pad codes, the same codes buildCodeMap gives the Windows arrow
        // keys.
        map.put("up", KeyEvent.KEYCODE_DPAD_UP);
        map.put("down", KeyEvent.KEYCODE_DPAD_DOWN);
        map.put("left", KeyEvent.KEYCODE_DPAD_LEFT);
        map.put("right", KeyEvent.KEYCODE_DPAD_RIGHT);
        // 'select' and 'ok' are two aliases for the D-pad center key.
        map.put("select", KeyEvent.KEYCODE_DPAD_CENTER);
        map.put("ok", KeyEvent.KEYCODE_DPAD_CENTER);
        map.put("volume_up", KeyEvent.KEYCODE_VOLUME_UP);
        map.put("volume_down", KeyEvent.KEYCODE_VOLUME_DOWN);
        map.put("power", KeyEvent.KEYCODE_POWER);
        map.put("camera", KeyEvent.KEYCODE_CAMERA);
        map.put("clear", KeyEvent.KEYCODE_CLEAR);
        // Letter names are single lowercase letters; 'A' has no entry.
        map.put("a", KeyEvent.KEYCODE_A);
        map.put("b", KeyEvent.KEYCODE_B);
        map.put("c", KeyEvent.KEYCODE_C);
        map.put("d", KeyEvent.KEYCODE_D);
        map.put("e", KeyEvent.KEYCODE_E);
        map.put("f", KeyEvent.KEYCODE_F);
        map.put("g", KeyEvent.KEYCODE_G);
        map.put("h", KeyEvent.KEYCODE_H);
        map.put("i", KeyEvent.KEYCODE_I);
        map.put("j", KeyEvent.KEYCODE_J);
        map.put("k", KeyEvent.KEYCODE_K);
        map.put("l", KeyEvent.KEYCODE_L);
        map.put("m", KeyEvent.KEYCODE_M);
        map.put("n", KeyEvent.KEYCODE_N);
        map.put("o", KeyEvent.KEYCODE_O);
        map.put("p", KeyEvent.KEYCODE_P);
        map.put("q", KeyEvent.KEYCODE_Q);
        map.put("r", KeyEvent.KEYCODE_R);
        map.put("s", KeyEvent.KEYCODE_S);
        map.put("t", KeyEvent.KEYCODE_T);
        map.put("u", KeyEvent.KEYCODE_U);
        map.put("v", KeyEvent.KEYCODE_V);
        map.put("w", KeyEvent.KEYCODE_W);
        map.put("x", KeyEvent.KEYCODE_X);
        map.put("y", KeyEvent.KEYCODE_Y);
        map.put("z", KeyEvent.KEYCODE_Z);
        map.put("comma", KeyEvent.KEYCODE_COMMA);
        map.put("period", KeyEvent.KEYCODE_PERIOD);
        // 'dot' is an alias of 'period'.
        map.put("dot", KeyEvent.KEYCODE_PERIOD);
        // The bare modifier names 'alt', 'shift' and 'ctrl' each mean the left-hand key, like
        // their _left form; the right-hand key needs the _right name.
        map.put("alt", KeyEvent.KEYCODE_ALT_LEFT);
        map.put("alt_left", KeyEvent.KEYCODE_ALT_LEFT);
        map.put("alt_right", KeyEvent.KEYCODE_ALT_RIGHT);
        map.put("shift", KeyEvent.KEYCODE_SHIFT_LEFT);
        map.put("shift_left", KeyEvent.KEYCODE_SHIFT_LEFT);
        map.put("shift_right", KeyEvent.KEYCODE_SHIFT_RIGHT);
        map.put("tab", KeyEvent.KEYCODE_TAB);
        map.put("space", KeyEvent.KEYCODE_SPACE);
        map.put("sym", KeyEvent.KEYCODE_SYM);
        // 'web' aliases 'explorer', and 'mail' aliases 'envelope'.
        map.put("explorer", KeyEvent.KEYCODE_EXPLORER);
        map.put("web", KeyEvent.KEYCODE_EXPLORER);
        map.put("envelope", KeyEvent.KEYCODE_ENVELOPE);
        map.put("mail", KeyEvent.KEYCODE_ENVELOPE);
        map.put("enter", KeyEvent.KEYCODE_ENTER);
        // 'return' is an alias of 'enter' and gives the main Enter code, while 'numpad_enter'
        // gives a separate code.
        map.put("return", KeyEvent.KEYCODE_ENTER);
        // 'backspace' gives KEYCODE_DEL, whereas the name 'del' below gives KEYCODE_FORWARD_DEL,
        // so 'del' does not map to KEYCODE_DEL.
        map.put("backspace", KeyEvent.KEYCODE_DEL);
        map.put("grave", KeyEvent.KEYCODE_GRAVE);
        map.put("minus", KeyEvent.KEYCODE_MINUS);
        // 'equal' and 'equals' both give KEYCODE_EQUALS.
        map.put("equal", KeyEvent.KEYCODE_EQUALS);
        map.put("equals", KeyEvent.KEYCODE_EQUALS);
        map.put("left_bracket", KeyEvent.KEYCODE_LEFT_BRACKET);
        map.put("right_bracket", KeyEvent.KEYCODE_RIGHT_BRACKET);
        map.put("backslash", KeyEvent.KEYCODE_BACKSLASH);
        map.put("semicolon", KeyEvent.KEYCODE_SEMICOLON);
        map.put("apostrophe", KeyEvent.KEYCODE_APOSTROPHE);
        // 'divide' gives the main-keyboard KEYCODE_SLASH, the same as 'slash'; the keypad key is
        // 'numpad_divide'.
        map.put("divide", KeyEvent.KEYCODE_SLASH);
        map.put("slash", KeyEvent.KEYCODE_SLASH);
        map.put("at", KeyEvent.KEYCODE_AT);
        map.put("num", KeyEvent.KEYCODE_NUM);
        map.put("headsethook", KeyEvent.KEYCODE_HEADSETHOOK);
        map.put("focus", KeyEvent.KEYCODE_FOCUS);
        // 'add' and 'plus' both give KEYCODE_PLUS; the keypad plus is 'numpad_add'.
        map.put("add", KeyEvent.KEYCODE_PLUS);
        map.put("plus", KeyEvent.KEYCODE_PLUS);
        map.put("menu", KeyEvent.KEYCODE_MENU);
        map.put("notification", KeyEvent.KEYCODE_NOTIFICATION);
        map.put("search", KeyEvent.KEYCODE_SEARCH);
        map.put("media_play_pause", KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        map.put("media_stop", KeyEvent.KEYCODE_MEDIA_STOP);
        map.put("media_next", KeyEvent.KEYCODE_MEDIA_NEXT);
        map.put("media_previous", KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        map.put("media_rewind", KeyEvent.KEYCODE_MEDIA_REWIND);
        map.put("media_fforward", KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        map.put("mute", KeyEvent.KEYCODE_MUTE);
        map.put("page_up", KeyEvent.KEYCODE_PAGE_UP);
        map.put("page_down", KeyEvent.KEYCODE_PAGE_DOWN);
        map.put("pictsymbols", KeyEvent.KEYCODE_PICTSYMBOLS);
        map.put("switch_charset", KeyEvent.KEYCODE_SWITCH_CHARSET);
        map.put("button_a", KeyEvent.KEYCODE_BUTTON_A);
        map.put("button_b", KeyEvent.KEYCODE_BUTTON_B);
        map.put("button_c", KeyEvent.KEYCODE_BUTTON_C);
        map.put("button_x", KeyEvent.KEYCODE_BUTTON_X);
        map.put("button_y", KeyEvent.KEYCODE_BUTTON_Y);
        map.put("button_z", KeyEvent.KEYCODE_BUTTON_Z);
        map.put("button_l1", KeyEvent.KEYCODE_BUTTON_L1);
        map.put("button_r1", KeyEvent.KEYCODE_BUTTON_R1);
        map.put("button_l2", KeyEvent.KEYCODE_BUTTON_L2);
        map.put("button_r2", KeyEvent.KEYCODE_BUTTON_R2);
        map.put("button_thumbl", KeyEvent.KEYCODE_BUTTON_THUMBL);
        map.put("button_thumbr", KeyEvent.KEYCODE_BUTTON_THUMBR);
        map.put("button_start", KeyEvent.KEYCODE_BUTTON_START);
        map.put("button_select", KeyEvent.KEYCODE_BUTTON_SELECT);
        map.put("button_mode", KeyEvent.KEYCODE_BUTTON_MODE);
        // 'escape' gives KEYCODE_ESCAPE, while buildCodeMap sends VK_ESCAPE to KEYCODE_BACK, so
        // the two routes give different codes for the same key.
        map.put("escape", KeyEvent.KEYCODE_ESCAPE);
        map.put("del", KeyEvent.KEYCODE_FORWARD_DEL);
        map.put("forward_del", KeyEvent.KEYCODE_FORWARD_DEL);
        map.put("ctrl", KeyEvent.KEYCODE_CTRL_LEFT);
        map.put("ctrl_left", KeyEvent.KEYCODE_CTRL_LEFT);
        map.put("ctrl_right", KeyEvent.KEYCODE_CTRL_RIGHT);
        // Both 'caps_lock' and 'capslock' are accepted.
        map.put("caps_lock", KeyEvent.KEYCODE_CAPS_LOCK);
        map.put("capslock", KeyEvent.KEYCODE_CAPS_LOCK);
        map.put("scroll_lock", KeyEvent.KEYCODE_SCROLL_LOCK);
        // Unlike alt, shift and ctrl, the meta keys have no bare 'meta' name; only the _left and
        // _right forms resolve.
        map.put("meta_left", KeyEvent.KEYCODE_META_LEFT);
        map.put("meta_right", KeyEvent.KEYCODE_META_RIGHT);
        map.put("function", KeyEvent.KEYCODE_FUNCTION);
        map.put("sysrq", KeyEvent.KEYCODE_SYSRQ);
        map.put("break", KeyEvent.KEYCODE_BREAK);
        map.put("move_home", KeyEvent.KEYCODE_MOVE_HOME);
        map.put("move_end", KeyEvent.KEYCODE_MOVE_END);
        map.put("insert", KeyEvent.KEYCODE_INSERT);
        map.put("forward", KeyEvent.KEYCODE_FORWARD);
        map.put("media_play", KeyEvent.KEYCODE_MEDIA_PLAY);
        map.put("media_pause", KeyEvent.KEYCODE_MEDIA_PAUSE);
        map.put("media_close", KeyEvent.KEYCODE_MEDIA_CLOSE);
        map.put("media_eject", KeyEvent.KEYCODE_MEDIA_EJECT);
        map.put("media_record", KeyEvent.KEYCODE_MEDIA_RECORD);
        // Function key names run from 'f1' to 'f12'.
        map.put("f1", KeyEvent.KEYCODE_F1);
        map.put("f2", KeyEvent.KEYCODE_F2);
        map.put("f3", KeyEvent.KEYCODE_F3);
        map.put("f4", KeyEvent.KEYCODE_F4);
        map.put("f5", KeyEvent.KEYCODE_F5);
        map.put("f6", KeyEvent.KEYCODE_F6);
        map.put("f7", KeyEvent.KEYCODE_F7);
        map.put("f8", KeyEvent.KEYCODE_F8);
        map.put("f9", KeyEvent.KEYCODE_F9);
        map.put("f10", KeyEvent.KEYCODE_F10);
        map.put("f11", KeyEvent.KEYCODE_F11);
        map.put("f12", KeyEvent.KEYCODE_F12);
        map.put("num_lock", KeyEvent.KEYCODE_NUM_LOCK);
        // Keypad names keep their own KEYCODE_NUMPAD_ codes here, unlike buildCodeMap, which sends
        // the Windows keypad keys to main-keyboard codes.
        map.put("numpad_0", KeyEvent.KEYCODE_NUMPAD_0);
        map.put("numpad_1", KeyEvent.KEYCODE_NUMPAD_1);
        map.put("numpad_2", KeyEvent.KEYCODE_NUMPAD_2);
        map.put("numpad_3", KeyEvent.KEYCODE_NUMPAD_3);
        map.put("numpad_4", KeyEvent.KEYCODE_NUMPAD_4);
        map.put("numpad_5", KeyEvent.KEYCODE_NUMPAD_5);
        map.put("numpad_6", KeyEvent.KEYCODE_NUMPAD_6);
        map.put("numpad_7", KeyEvent.KEYCODE_NUMPAD_7);
        map.put("numpad_8", KeyEvent.KEYCODE_NUMPAD_8);
        map.put("numpad_9", KeyEvent.KEYCODE_NUMPAD_9);
        map.put("numpad_divide", KeyEvent.KEYCODE_NUMPAD_DIVIDE);
        map.put("numpad_multiply", KeyEvent.KEYCODE_NUMPAD_MULTIPLY);
        // 'asterisk' is the keypad multiply key here, not KEYCODE_STAR.
        map.put("asterisk", KeyEvent.KEYCODE_NUMPAD_MULTIPLY);
        map.put("numpad_subtract", KeyEvent.KEYCODE_NUMPAD_SUBTRACT);
        map.put("numpad_add", KeyEvent.KEYCODE_NUMPAD_ADD);
        map.put("numpad_dot", KeyEvent.KEYCODE_NUMPAD_DOT);
        // 'separator' is an alias of 'numpad_dot'.
        map.put("separator", KeyEvent.KEYCODE_NUMPAD_DOT);
        map.put("numpad_comma", KeyEvent.KEYCODE_NUMPAD_COMMA);
        map.put("numpad_enter", KeyEvent.KEYCODE_NUMPAD_ENTER);
        map.put("numpad_equals", KeyEvent.KEYCODE_NUMPAD_EQUALS);
        map.put("numpad_left_paren", KeyEvent.KEYCODE_NUMPAD_LEFT_PAREN);
        map.put("numpad_right_paren", KeyEvent.KEYCODE_NUMPAD_RIGHT_PAREN);
        // 'numpad_volume_mute' gives KEYCODE_VOLUME_MUTE, the code buildCodeMap gives
        // VK_VOLUME_MUTE; 'mute' gives the different KEYCODE_MUTE.
        map.put("numpad_volume_mute", KeyEvent.KEYCODE_VOLUME_MUTE);
        map.put("info", KeyEvent.KEYCODE_INFO);
        // Several names carry a 'tv_' prefix that the Android constant lacks; for example
        // 'tv_channel_up' gives KEYCODE_CHANNEL_UP.
        map.put("tv_channel_up", KeyEvent.KEYCODE_CHANNEL_UP);
        map.put("tv_channel_down", KeyEvent.KEYCODE_CHANNEL_DOWN);
        map.put("tv_zoom_in", KeyEvent.KEYCODE_ZOOM_IN);
        map.put("tv_zoom_out", KeyEvent.KEYCODE_ZOOM_OUT);
        map.put("tv", KeyEvent.KEYCODE_TV);
        map.put("tv_window", KeyEvent.KEYCODE_WINDOW);
        map.put("tv_guide", KeyEvent.KEYCODE_GUIDE);
        map.put("tv_dvr", KeyEvent.KEYCODE_DVR);
        map.put("tv_bookmark", KeyEvent.KEYCODE_BOOKMARK);
        map.put("tv_captions", KeyEvent.KEYCODE_CAPTIONS);
        map.put("settings", KeyEvent.KEYCODE_SETTINGS);
        map.put("tv_power", KeyEvent.KEYCODE_TV_POWER);
        map.put("tv_input", KeyEvent.KEYCODE_TV_INPUT);
        map.put("stb_power", KeyEvent.KEYCODE_STB_POWER);
        map.put("stb_input", KeyEvent.KEYCODE_STB_INPUT);
        map.put("avr_power", KeyEvent.KEYCODE_AVR_POWER);
        map.put("avr_input", KeyEvent.KEYCODE_AVR_INPUT);
        map.put("tv_prog_red", KeyEvent.KEYCODE_PROG_RED);
        map.put("tv_prog_green", KeyEvent.KEYCODE_PROG_GREEN);
        map.put("tv_prog_yellow", KeyEvent.KEYCODE_PROG_YELLOW);
        map.put("tv_prog_blue", KeyEvent.KEYCODE_PROG_BLUE);
        // 'recent' gives KEYCODE_APP_SWITCH.
        map.put("recent", KeyEvent.KEYCODE_APP_SWITCH);
        // 'gamepad_1' to 'gamepad_16' give the numbered KEYCODE_BUTTON_ codes; the lettered
        // buttons use the 'button_' names above.
        map.put("gamepad_1", KeyEvent.KEYCODE_BUTTON_1);
        map.put("gamepad_2", KeyEvent.KEYCODE_BUTTON_2);
        map.put("gamepad_3", KeyEvent.KEYCODE_BUTTON_3);
        map.put("gamepad_4", KeyEvent.KEYCODE_BUTTON_4);
        map.put("gamepad_5", KeyEvent.KEYCODE_BUTTON_5);
        map.put("gamepad_6", KeyEvent.KEYCODE_BUTTON_6);
        map.put("gamepad_7", KeyEvent.KEYCODE_BUTTON_7);
        map.put("gamepad_8", KeyEvent.KEYCODE_BUTTON_8);
        map.put("gamepad_9", KeyEvent.KEYCODE_BUTTON_9);
        map.put("gamepad_10", KeyEvent.KEYCODE_BUTTON_10);
        map.put("gamepad_11", KeyEvent.KEYCODE_BUTTON_11);
        map.put("gamepad_12", KeyEvent.KEYCODE_BUTTON_12);
        map.put("gamepad_13", KeyEvent.KEYCODE_BUTTON_13);
        map.put("gamepad_14", KeyEvent.KEYCODE_BUTTON_14);
        map.put("gamepad_15", KeyEvent.KEYCODE_BUTTON_15);
        map.put("gamepad_16", KeyEvent.KEYCODE_BUTTON_16);
        map.put("lang_switch", KeyEvent.KEYCODE_LANGUAGE_SWITCH);
        map.put("manner_mode", KeyEvent.KEYCODE_MANNER_MODE);
        map.put("3d_mode", KeyEvent.KEYCODE_3D_MODE);
        map.put("contacts", KeyEvent.KEYCODE_CONTACTS);
        map.put("calendar", KeyEvent.KEYCODE_CALENDAR);
        map.put("music", KeyEvent.KEYCODE_MUSIC);
        map.put("calculator", KeyEvent.KEYCODE_CALCULATOR);
        // These keys use their romanized names, such as 'henkan' for KEYCODE_HENKAN.
        map.put("zenkaku_hankaku", KeyEvent.KEYCODE_ZENKAKU_HANKAKU);
        map.put("eisu", KeyEvent.KEYCODE_EISU);
        map.put("muhenkan", KeyEvent.KEYCODE_MUHENKAN);
        map.put("henkan", KeyEvent.KEYCODE_HENKAN);
        map.put("katakana_hiragana", KeyEvent.KEYCODE_KATAKANA_HIRAGANA);
        map.put("yen", KeyEvent.KEYCODE_YEN);
        map.put("ro", KeyEvent.KEYCODE_RO);
        map.put("kana", KeyEvent.KEYCODE_KANA);
        map.put("assist", KeyEvent.KEYCODE_ASSIST);
        return map;
    }

    /**
     * Builds the table for getVirtualKey, keyed by VirtualKeys constants. Several Windows keys
     * share an Android code (VK_0 and VK_NUMPAD0 both give KEYCODE_0), so the table cannot be
     * reversed.
     */
    private static Map<Integer, Integer> buildCodeMap() {
        Map<Integer, Integer> map = new HashMap<>();
        // VK_BACK gives KEYCODE_DEL, the code the name table calls 'backspace', while VK_DELETE
        // below gives KEYCODE_FORWARD_DEL.
        map.put(VirtualKeys.VK_BACK, KeyEvent.KEYCODE_DEL);
        map.put(VirtualKeys.VK_TAB, KeyEvent.KEYCODE_TAB);
        map.put(VirtualKeys.VK_RETURN, KeyEvent.KEYCODE_ENTER);
        // The side-neutral VK_SHIFT and VK_CONTROL resolve to the left-hand codes, the same as
        // VK_LSHIFT and VK_LCONTROL below.
        map.put(VirtualKeys.VK_SHIFT, KeyEvent.KEYCODE_SHIFT_LEFT);
        map.put(VirtualKeys.VK_CONTROL, KeyEvent.KEYCODE_CTRL_LEFT);
        // VK_ESCAPE gives KEYCODE_BACK, not KEYCODE_ESCAPE.
        map.put(VirtualKeys.VK_ESCAPE, KeyEvent.KEYCODE_BACK);
        map.put(VirtualKeys.VK_SPACE, KeyEvent.KEYCODE_SPACE);
        // VK_END and VK_HOME give the cursor codes KEYCODE_MOVE_END and KEYCODE_MOVE_HOME, not
        // KEYCODE_HOME.
        map.put(VirtualKeys.VK_END, KeyEvent.KEYCODE_MOVE_END);
        map.put(VirtualKeys.VK_HOME, KeyEvent.KEYCODE_MOVE_HOME);
        map.put(VirtualKeys.VK_LEFT, KeyEvent.KEYCODE_DPAD_LEFT);
        map.put(VirtualKeys.VK_UP, KeyEvent.KEYCODE_DPAD_UP);
        map.put(VirtualKeys.VK_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        map.put(VirtualKeys.VK_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        map.put(VirtualKeys.VK_INSERT, KeyEvent.KEYCODE_INSERT);
        map.put(VirtualKeys.VK_DELETE, KeyEvent.KEYCODE_FORWARD_DEL);
        // Digit and letter virtual keys map one to one to the matching codes; for example VK_5
        // (0x35) gives KEYCODE_5.
        map.put(VirtualKeys.VK_0, KeyEvent.KEYCODE_0);
        map.put(VirtualKeys.VK_1, KeyEvent.KEYCODE_1);
        map.put(VirtualKeys.VK_2, KeyEvent.KEYCODE_2);
        map.put(VirtualKeys.VK_3, KeyEvent.KEYCODE_3);
        map.put(VirtualKeys.VK_4, KeyEvent.KEYCODE_4);
        map.put(VirtualKeys.VK_5, KeyEvent.KEYCODE_5);
        map.put(VirtualKeys.VK_6, KeyEvent.KEYCODE_6);
        map.put(VirtualKeys.VK_7, KeyEvent.KEYCODE_7);
        map.put(VirtualKeys.VK_8, KeyEvent.KEYCODE_8);
        map.put(VirtualKeys.VK_9, KeyEvent.KEYCODE_9);
        map.put(VirtualKeys.VK_A, KeyEvent.KEYCODE_A);
        map.put(VirtualKeys.VK_B, KeyEvent.KEYCODE_B);
        map.put(VirtualKeys.VK_C, KeyEvent.KEYCODE_C);
        map.put(VirtualKeys.VK_D, KeyEvent.KEYCODE_D);
        map.put(VirtualKeys.VK_E, KeyEvent.KEYCODE_E);
        map.put(VirtualKeys.VK_F, KeyEvent.KEYCODE_F);
        map.put(VirtualKeys.VK_G, KeyEvent.KEYCODE_G);
        map.put(VirtualKeys.VK_H, KeyEvent.KEYCODE_H);
        map.put(VirtualKeys.VK_I, KeyEvent.KEYCODE_I);
        map.put(VirtualKeys.VK_J, KeyEvent.KEYCODE_J);
        map.put(VirtualKeys.VK_K, KeyEvent.KEYCODE_K);
        map.put(VirtualKeys.VK_L, KeyEvent.KEYCODE_L);
        map.put(VirtualKeys.VK_M, KeyEvent.KEYCODE_M);
        map.put(VirtualKeys.VK_N, KeyEvent.KEYCODE_N);
        map.put(VirtualKeys.VK_O, KeyEvent.KEYCODE_O);
        map.put(VirtualKeys.VK_P, KeyEvent.KEYCODE_P);
        map.put(VirtualKeys.VK_Q, KeyEvent.KEYCODE_Q);
        map.put(VirtualKeys.VK_R, KeyEvent.KEYCODE_R);
        map.put(VirtualKeys.VK_S, KeyEvent.KEYCODE_S);
        map.put(VirtualKeys.VK_T, KeyEvent.KEYCODE_T);
        map.put(VirtualKeys.VK_U, KeyEvent.KEYCODE_U);
        map.put(VirtualKeys.VK_V, KeyEvent.KEYCODE_V);
        map.put(VirtualKeys.VK_W, KeyEvent.KEYCODE_W);
        map.put(VirtualKeys.VK_X, KeyEvent.KEYCODE_X);
        map.put(VirtualKeys.VK_Y, KeyEvent.KEYCODE_Y);
        map.put(VirtualKeys.VK_Z, KeyEvent.KEYCODE_Z);
        // VK_LWIN and VK_RWIN both give KEYCODE_MENU.
        map.put(VirtualKeys.VK_LWIN, KeyEvent.KEYCODE_MENU);
        map.put(VirtualKeys.VK_RWIN, KeyEvent.KEYCODE_MENU);
        // Keypad digits give the same main-row codes as VK_0 to VK_9, so getVirtualKey(0x60) and
        // getVirtualKey(0x30) both return KEYCODE_0; no KEYCODE_NUMPAD_ code comes out of this
        // table.
        map.put(VirtualKeys.VK_NUMPAD0, KeyEvent.KEYCODE_0);
        map.put(VirtualKeys.VK_NUMPAD1, KeyEvent.KEYCODE_1);
        map.put(VirtualKeys.VK_NUMPAD2, KeyEvent.KEYCODE_2);
        map.put(VirtualKeys.VK_NUMPAD3, KeyEvent.KEYCODE_3);
        map.put(VirtualKeys.VK_NUMPAD4, KeyEvent.KEYCODE_4);
        map.put(VirtualKeys.VK_NUMPAD5, KeyEvent.KEYCODE_5);
        map.put(VirtualKeys.VK_NUMPAD6, KeyEvent.KEYCODE_6);
        map.put(VirtualKeys.VK_NUMPAD7, KeyEvent.KEYCODE_7);
        map.put(VirtualKeys.VK_NUMPAD8, KeyEvent.KEYCODE_8);
        map.put(VirtualKeys.VK_NUMPAD9, KeyEvent.KEYCODE_9);
        // Keypad operators also give main-keyboard codes: VK_MULTIPLY gives STAR, VK_ADD PLUS,
        // VK_SUBTRACT MINUS, VK_DECIMAL PERIOD and VK_DIVIDE SLASH.
        map.put(VirtualKeys.VK_MULTIPLY, KeyEvent.KEYCODE_STAR);
        map.put(VirtualKeys.VK_ADD, KeyEvent.KEYCODE_PLUS);
        // VK_SEPARATOR gives KEYCODE_ENTER, whereas the name 'separator' gives KEYCODE_NUMPAD_DOT.
        map.put(VirtualKeys.VK_SEPARATOR, KeyEvent.KEYCODE_ENTER);
        map.put(VirtualKeys.VK_SUBTRACT, KeyEvent.KEYCODE_MINUS);
        map.put(VirtualKeys.VK_DECIMAL, KeyEvent.KEYCODE_PERIOD);
        map.put(VirtualKeys.VK_DIVIDE, KeyEvent.KEYCODE_SLASH);
        map.put(VirtualKeys.VK_NUMLOCK, KeyEvent.KEYCODE_NUM_LOCK);
        map.put(VirtualKeys.VK_SCROLL, KeyEvent.KEYCODE_SCROLL_LOCK);
        // Side-specific modifiers keep their side: the left and right Shift, Alt (VK_LMENU,
        // VK_RMENU) and Control keys give the matching _LEFT and _RIGHT codes.
        map.put(VirtualKeys.VK_LSHIFT, KeyEvent.KEYCODE_SHIFT_LEFT);
        map.put(VirtualKeys.VK_RSHIFT, KeyEvent.KEYCODE_SHIFT_RIGHT);
        map.put(VirtualKeys.VK_LMENU, KeyEvent.KEYCODE_ALT_LEFT);
        map.put(VirtualKeys.VK_RMENU, KeyEvent.KEYCODE_ALT_RIGHT);
        map.put(VirtualKeys.VK_LCONTROL, KeyEvent.KEYCODE_CTRL_LEFT);
        map.put(VirtualKeys.VK_RCONTROL, KeyEvent.KEYCODE_CTRL_RIGHT);
        // VK_VOLUME_MUTE gives KEYCODE_VOLUME_MUTE, not KEYCODE_MUTE.
        map.put(VirtualKeys.VK_VOLUME_MUTE, KeyEvent.KEYCODE_VOLUME_MUTE);
        map.put(VirtualKeys.VK_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
        map.put(VirtualKeys.VK_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_UP);
        // The OEM keys map to the unshifted characters named in the VirtualKeys comments; for
        // example VK_OEM_PLUS gives KEYCODE_EQUALS rather than KEYCODE_PLUS.
        map.put(VirtualKeys.VK_OEM_1, KeyEvent.KEYCODE_SEMICOLON);
        map.put(VirtualKeys.VK_OEM_PLUS, KeyEvent.KEYCODE_EQUALS);
        map.put(VirtualKeys.VK_OEM_COMMA, KeyEvent.KEYCODE_COMMA);
        map.put(VirtualKeys.VK_OEM_MINUS, KeyEvent.KEYCODE_MINUS);
        map.put(VirtualKeys.VK_OEM_PERIOD, KeyEvent.KEYCODE_PERIOD);
        map.put(VirtualKeys.VK_OEM_2, KeyEvent.KEYCODE_SLASH);
        map.put(VirtualKeys.VK_OEM_3, KeyEvent.KEYCODE_GRAVE);
        map.put(VirtualKeys.VK_OEM_4, KeyEvent.KEYCODE_LEFT_BRACKET);
        map.put(VirtualKeys.VK_OEM_5, KeyEvent.KEYCODE_BACKSLASH);
        map.put(VirtualKeys.VK_OEM_6, KeyEvent.KEYCODE_RIGHT_BRACKET);
        map.put(VirtualKeys.VK_OEM_7, KeyEvent.KEYCODE_APOSTROPHE);
        // VK_OEM_102 and VK_OEM_5 both give KEYCODE_BACKSLASH.
        map.put(VirtualKeys.VK_OEM_102, KeyEvent.KEYCODE_BACKSLASH);
        return map;
    }
}
