/*
 * Control surface for one media session: connecting and disconnecting, starting and stopping local
 * audio and video, report intervals, listener registration, user-experience event subscriptions,
 * playout control, traffic reports and endpoint messages.
 */
package com.mivilin.mediaclientlibjava;

public interface MediaSession {
  void connect();

  void disconnect();

  void release();

  void setNetwork(Network network);

  /**
   * The frame rate is a Java byte, which is signed, so values above 127 cannot be passed as
   * positive numbers.
   */
  void setStreamSendingFps(byte fps);

  void startLocalStreamSending(boolean audio, boolean video);

  void stopLocalStreamSending(boolean audio, boolean video);

  void setUxReportInterval(int intervalInSeconds);

  void setStatisticsReportInterval(int intervalInSeconds);

  void setTrafficReportInterval(int intervalInSeconds);

  void setCallQualityReportInterval(int intervalInSeconds);

  void setAudioOptions(AudioOptions audioOptions);

  void setMediaSessionListener(IMediaSessionListener mediaSessionListener);

  void setRemoteVideoFrameListener(IVideoFrameListener videoFrameListener);

  void setVideoCaptureListener(IVideoCaptureListener videoCaptureListener);

  void setEndpointMessageListener(IEndpointMessageListener endpointMessageListener);

  /**
   * Subscribes to one event type with a threshold and returns success as a boolean;
   * unsubscribeUXEvent removes a subscription by type alone.
   */
  boolean subscribeUXEvent(UserExperienceEventType eventType, double threshold);

  void unsubscribeUXEvent(UserExperienceEventType eventType);

  void playTestSound();

  boolean startPlayout();

  boolean stopPlayout();

  TrafficReport getTrafficReport();

  void sendEndpointMessage(String message);
}
