package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import rescueProtocol.Message;
import rescueProtocol.Payload;
import rescueProtocol.VideoStreamFrozen;
import rescueProtocol.VideoStreamUnfrozen;

/**
 * Freezes or unfreezes the camera stream when the technician's message says so.
 */
public class FreezeStreamVisitor extends Payload.Visitor {
    private final VideoStreamFreezer freezer;

    public FreezeStreamVisitor(VideoStreamFreezer freezer) {
        this.freezer = freezer;
    }

    @Override
    public void visitVideoStreamFrozen(VideoStreamFrozen videoStreamFrozen) {
        freezer.freeze();
    }

    @Override
    public void visitVideoStreamUnfrozen(VideoStreamUnfrozen videoStreamUnfrozen) {
        freezer.unfreeze();
    }

    public static class Factory implements VisitorFactory {
        private final VideoStreamFreezer freezer;

        @Inject
        public Factory(VideoStreamFreezer freezer) {
            this.freezer = freezer;
        }

        @Override
        public Payload.Visitor getVisitor(Message message) {
            return new FreezeStreamVisitor(freezer);
        }
    }
}
