package com.mivilin.rescuesdk.internal;

/**
 * Tells the technician that the camera stream is resumed (the body-less packet 134, as a screen stream's resume).
 */
public class ResumeVideoMessage extends RequestPacket134 {
}
