/*
 * Callback for the events of one media session: connection state, errors, start and stop of local
 * audio and video sending, volume levels, user-experience changes, new streams, peer disconnects,
 * data-channel state and call quality.
 */
package com.mivilin.mediaclientlibjava;

public interface IMediaSessionListener {
  void OnConnected();

  void OnDisconnected();

  void OnClosed();

  void OnSessionError(ErrorCode errorCode, String errorMessage);

  void OnLocalAudioSendingStarted();

  void OnLocalAudioSendingStopped();

  void OnLocalVideoSendingStarted();

  void OnLocalVideoSendingStopped();

  void OnRecordingVolumeLevelChanged(float volumeLevel);

  void OnPlayoutVolumeLevelChanged(float volumeLevel);

  /**
   * Reports a change for a named remote device; the overload below carries no device id.
   */
  void OnUserExperienceChanged(String remoteDeviceId, UserExperienceEventType eventType, boolean status);

  void OnUserExperienceChanged(UserExperienceEventType eventType, boolean status);

  void OnNewStream(String streamId);

  void OnPeerDisconnected(String remoteDeviceId);

  void OnDataChannelConnected();

  void OnDataChannelClosed();

  void OnCallQualityChanged(CallQuality callQuality);
}
