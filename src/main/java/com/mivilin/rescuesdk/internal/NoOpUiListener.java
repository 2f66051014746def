/*
 * Gives empty bodies for the MediaEventListener callbacks shown here. A subclass can then override
 * only the few it reacts to and ignore the rest.
 */
package com.mivilin.rescuesdk.internal;

public abstract class NoOpUiListener implements MediaEventListener {
    @Override
    public void setResolution(int width, int height) {

    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public void freezeMediaStream() {

    }

    @Override
    public void unfreezeMediaStream() {

    }

    @Override
    public void startAudio() {

    }

    @Override
    public void stopAudio() {

    }

    @Override
    public void startVideo() {

    }

    @Override
    public void stopVideo() {

    }

    @Override
    public void stopRendering() {
    }

    @Override
    public void startRendering() {

    }

}
