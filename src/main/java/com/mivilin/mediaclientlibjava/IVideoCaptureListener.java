/*
 * Callback told when the sink that receives captured video frames is replaced.
 */
package com.mivilin.mediaclientlibjava;

public interface IVideoCaptureListener {
  void onVideoFrameSinkChange(IVideoFrameSink newSink);
}
