package com.mivilin.rescuesdk.internal;

/**
 * Media control message: audio stops (body-less packet 140).
 */
public class StopAudioMessage extends RequestPacket140 {
}
