package com.mivilin.rescuesdk.internal;

/**
 * Media control message: audio starts (body-less packet 139).
 */
public class StartAudioMessage extends RequestPacket139 {
}
