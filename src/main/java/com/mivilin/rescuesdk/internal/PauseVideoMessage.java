package com.mivilin.rescuesdk.internal;

/**
 * Tells the technician that the camera stream is paused (the body-less packet 133, as a screen stream's pause).
 */
public class PauseVideoMessage extends RequestPacket133 {
}
