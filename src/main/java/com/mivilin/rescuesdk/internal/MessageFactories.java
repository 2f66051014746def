/*
 * Holds two Pipeline steps that wrap a BlurController, and each step casts its input to one.
 * WrappingMessageFactory builds a new ResolutionTrackingSink on every call. It points the sink at
 * the given controller and has it report to the resolution listener. SharedMessageFactory reuses
 * one FrameCachingRenderer and only retargets it. As a result, every call returns the same object,
 * and a later call redirects what earlier calls returned.
 */
package com.mivilin.rescuesdk.internal;

public class MessageFactories {

    public static class WrappingMessageFactory implements Pipeline.Step {
        private final ResolutionListener resolutionListener;

        @Override
        public Object process(Object message) {
            return wrapMessage((BlurController) message);
        }

        public WrappingMessageFactory(ResolutionListener resolutionListener) {
            this.resolutionListener = resolutionListener;
        }

        public BlurController wrapMessage(BlurController nextMessage) {
            ResolutionTrackingSink trackingWrapper = new ResolutionTrackingSink();
            trackingWrapper.setTarget(nextMessage);
            trackingWrapper.setListener(resolutionListener);
            return trackingWrapper;
        }
    }

    public static class SharedMessageFactory implements Pipeline.Step {

        FrameCachingRenderer sharedMessage = new FrameCachingRenderer();

        @Override
        public Object process(Object message) {
            return populateShared((BlurController) message);
        }

        public BlurController populateShared(BlurController blurController) {
            sharedMessage.setTarget(blurController);
            return sharedMessage;
        }


    }
}
