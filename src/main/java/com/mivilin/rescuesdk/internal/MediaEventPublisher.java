/*
 * Turns media control calls into binary messages and sends each one through a single MessageSender
 * as soon as the call is made. Each MediaEventListener method builds a new message object of the
 * matching kind. The publisher keeps no state besides the sender, so the same call can be repeated
 * freely. Text passed to sendMediaMessage is wrapped in a MessagePacket rather than a fixed
 * control message.
 */
package com.mivilin.rescuesdk.internal;

public class MediaEventPublisher implements MediaMessageSink, MediaEventListener {

    private final MessageSender sink;

    public MediaEventPublisher(MessageSender sink) {
        this.sink = sink;
    }

    @Override
    public void startVideo() {
        sink.send(new StartVideoMessage());
    }

    @Override
    public void stopVideo() {
        sink.send(new StopVideoMessage());
    }

    @Override
    public void setResolution(int width, int height) {
        // Width and height pass into the message exactly as given.
        sink.send(new ResolutionChange(width, height));
    }

    @Override
    public void sendMediaMessage(String text) {
        sink.send(createMediaMessage(text));
    }

    @Override
    public void pauseVideo() {
        sink.send(new PauseVideoMessage());
    }

    @Override
    public void resumeVideo() {
        sink.send(new ResumeVideoMessage());
    }

    @Override
    public void freezeMediaStream() {
        sink.send(new MediaFreezeMessage());
    }

    @Override
    public void unfreezeMediaStream() {
        sink.send(new MediaUnfreezeMessage());
    }

    @Override
    public void startRendering() {
        sink.send(new StartRenderingMessage());
    }

    @Override
    public void stopRendering() {
        sink.send(new StopRenderingMessage());
    }

    @Override
    public void startAudio() {
        sink.send(new StartAudioMessage());
    }

    @Override
    public void stopAudio() {
        sink.send(new StopAudioMessage());
    }

    private static BinaryPayload createMediaMessage(String text) {
        return new MessagePacket(text);
    }
}
