package com.mivilin.rescuesdk.internal;

/**
 * Lowercase key names. Letters and digits are named by the character itself.
 */
public interface KeyNames
{
    String KEY_RECENT = "recent";
    String KEY_RETURN = "return";
    String KEY_ESCAPE = "escape";
    String KEY_SPACE = "space";
    String KEY_BACKSPACE = "backspace";
    String KEY_DEL = "del";
    String KEY_COMMA = "comma";
    String KEY_PERIOD = "period";
    String KEY_SLASH = "slash";
    String KEY_ASTERISK = "asterisk";
    String KEY_ADD = "add";
    String KEY_SEPARATOR = "separator";
    String KEY_DIVIDE = "divide";
    String KEY_MINUS = "minus";
    /**
     * Shift and alt each have a generic name plus left and right variants.
     */
    String KEY_SHIFT = "shift";
    String KEY_SHIFT_LEFT = "shift_left";
    String KEY_SHIFT_RIGHT = "shift_right";
    String KEY_ALT = "alt";
    String KEY_ALT_LEFT = "alt_left";
    String KEY_ALT_RIGHT = "alt_right";
    String KEY_BACK = "back";
    String KEY_MENU = "menu";
    String KEY_HOME = "home";
    /**
     * Letters h–z are listed here and a–g further down; only the values matter, not the order.
     */
    String KEY_H = "h";
    String KEY_I = "i";
    String KEY_J = "j";
    String KEY_K = "k";
    String KEY_L = "l";
    String KEY_M = "m";
    String KEY_N = "n";
    String KEY_O = "o";
    String KEY_P = "p";
    String KEY_Q = "q";
    String KEY_R = "r";
    String KEY_S = "s";
    String KEY_T = "t";
    String KEY_U = "u";
    String KEY_V = "v";
    String KEY_W = "w";
    String KEY_X = "x";
    String KEY_Y = "y";
    String KEY_Z = "z";
    String KEY_SEARCH = "search";
    String KEY_CAMERA = "camera";
    String KEY_SMILEY = "smiley";
    String KEY_SYM = "sym";
    String KEY_SELECT = "select";
    String KEY_LEFT = "left";
    String KEY_UP = "up";
    String KEY_RIGHT = "right";
    String KEY_DOWN = "down";
    /**
     * Digit names are the digit characters themselves.
     */
    String KEY_1 = "1";
    String KEY_2 = "2";
    String KEY_3 = "3";
    String KEY_4 = "4";
    String KEY_5 = "5";
    String KEY_6 = "6";
    String KEY_7 = "7";
    String KEY_8 = "8";
    String KEY_9 = "9";
    String KEY_0 = "0";
    String KEY_A = "a";
    String KEY_B = "b";
    String KEY_C = "c";
    String KEY_D = "d";
    String KEY_E = "e";
    String KEY_F = "f";
    String KEY_G = "g";
}
