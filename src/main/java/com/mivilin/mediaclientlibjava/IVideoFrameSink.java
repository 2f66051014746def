/*
 * Consumer that accepts video frames one at a time, without a stream id.
 */
package com.mivilin.mediaclientlibjava;

import org.webrtc_lmi.VideoFrame;

public interface IVideoFrameSink {
  void OnFrame(VideoFrame videoFrame);
}
