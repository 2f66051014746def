package com.mivilin.rescuesdk.internal;

/**
 * Each method returns one encoded state message, ready to send as text.
 */
public interface VideoStreamStateProvider {

    /** Used when the video stream shall be paused. */
    String getPauseMessage();

    /** Used when the video stream shall be resumed. */
    String getResumeMessage();

    /** Used when the video stream shall be frozen. */
    String getFreezeMessage();

    /** Used when the video stream shall be unfrozen. */
    String getUnfreezeMessage();
}
