/*
 * Holds int constants for packet type codes, image formats and other values; interface fields are
 * implicitly public static final, so they can serve as switch case labels.
 */
package com.mivilin.rescuesdk.internal;

/**
 * Interface to hold all of the packet types.
 */
public interface PacketTypes {
    int PACKET_8 = 8;
    /**
     * Codes for the screen info, data and delta packets; the first two are used by
     * ScreenInfoPacket and FrameBufferPacket.
     */
    int SCREEN_INFO_PACKET = 0x65;
    int SCREEN_DATA_PACKET = 0x66;
    int SCREEN_DELTA_PACKET = 0x68;
    int PACKET_201 = 201;
    int PACKET_301 = 0x12D;
    int PACKET_302 = 0x12E;
    int SESSION_ID_PACKET = 0x131;
    int PACKET_306 = 0x132;
    int MESSAGE_PACKET = 0x140;
    int PACKET_321 = 0x141;
    int PACKET_322 = 0x142;
    int PACKET_323 = 0x143;
    int SCREEN_SIZE_PACKET = 0x144;
    int PACKET_133 = 0x85;
    int PACKET_134 = 0x86;
    int PACKET_135 = 0x87;
    int PACKET_136 = 0x88;
    int PACKET_137 = 0x89;
    int PACKET_138 = 0x8a;
    int PACKET_139 = 0x8b;
    int PACKET_140 = 0x8c;
    int FORMAT_1 = 1;
    int FORMAT_2 = 2;
    int FORMAT_3 = 3;
    int FORMAT_4 = 4;
    int FORMAT_5 = 5;
    /**
     * FORMAT_3_ALT equals FORMAT_3 and MODE_1_ALT equals MODE_1, so a single switch cannot list
     * both names of a pair as separate cases.
     */
    int FORMAT_3_ALT = 3;
    int FORMAT_6 = 6;
    int PACKET_141 = 0x8d;
    int PACKET_142 = 0x8e;
    int PACKET_143 = 0x8f;
    int PACKET_144 = 0x90;
    int VALUE_19 = 19;
    int VALUE_20 = 20;
    int VALUE_21 = 21;
    int VALUE_23 = 23;
    int VALUE_24 = 24;
    int VALUE_25 = 25;
    int VALUE_26 = 26;
    int VALUE_27 = 27;
    int VALUE_28 = 28;
    int VALUE_29 = 29;
    int VALUE_30 = 30;
    int VALUE_31 = 31;
    int VALUE_32 = 32;
    int VALUE_33 = 33;
    int VALUE_42 = 42;
    int VALUE_60 = 60;
    int VALUE_61 = 61;
    int VALUE_0 = 0;
    int MODE_1 = 1;
    int MODE_0 = 0;
    int MODE_1_ALT = 1;
    int MODE_2 = 2;
}
