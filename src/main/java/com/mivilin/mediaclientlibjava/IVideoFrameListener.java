/*
 * Callback that receives each video frame together with the id of the stream it belongs to.
 */
package com.mivilin.mediaclientlibjava;

import org.webrtc_lmi.VideoFrame;

public interface IVideoFrameListener {
  void OnFrame(VideoFrame videoFrame, String streamId);
}
