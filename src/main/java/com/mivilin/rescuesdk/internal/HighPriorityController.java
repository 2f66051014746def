/*
 * QualityScaler fixed at HIGH: each new listener is told HIGH at once without being kept, and
 * requests to change quality are ignored.
 */
package com.mivilin.rescuesdk.internal;

public class HighPriorityController extends QualityScaler {

  public HighPriorityController() {
    this.quality = QualityLevel.HIGH;
  }

  @Override
  public void addListener(QualityListener listener) {
    listener.setQuality(QualityLevel.HIGH);
  }

  @Override
  public void setQuality(QualityLevel level) {

  }
}
