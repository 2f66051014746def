/*
 * Applies the drawing payloads of one protocol message to the drawing commands. The nested factory
 * builds a fresh visitor per message because the visitor keeps that message: a completed drawing
 * is parsed from the whole message, while an erase reads its ids from the payload.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import rescueProtocol.DrawingCompleted;
import rescueProtocol.DrawingsErased;
import rescueProtocol.Message;
import rescueProtocol.Payload;

public class DrawingPayloadVisitor extends Payload.Visitor {
    private final DrawingCommands drawingCommands;
    private final DrawingParser drawingParser;
    private final Message message;

    public DrawingPayloadVisitor(DrawingCommands drawingCommands, DrawingParser drawingParser, Message message) {
        this.drawingCommands = drawingCommands;
        this.drawingParser = drawingParser;
        this.message = message;
    }

    @Override
    public void visitDrawingCompleted(DrawingCompleted drawingCompleted) {
        // The DrawingCompleted argument is unused; the parser reads everything from the stored
        // message, and the element is drawn as a one-element batch.
        final Renderable element = drawingParser.parse(message);
        drawingCommands.draw(new Renderable[]{element});
    }

    @Override
    public void visitDrawingsErased(DrawingsErased drawingsErased) {
        // Copies the ids in order so erasing is one batch call; an empty id list still makes one
        // removeDrawing call, with an empty array.
        final int[] ids = new int[drawingsErased.drawingIdsLength()];
        for (int i = 0; i < drawingsErased.drawingIdsLength(); i++) {
            int drawingId = drawingsErased.drawingIds(i);
            ids[i] = drawingId;
        }
        drawingCommands.removeDrawing(ids);
    }

    public static class DrawingPayloadVisitorFactory implements VisitorFactory {

        private final DrawingCommands drawingCommands;
        private final DrawingParser drawingParser;

        @Inject
        public DrawingPayloadVisitorFactory(DrawingCommands drawingCommands, DrawingParser drawingParser) {
            this.drawingCommands = drawingCommands;
            this.drawingParser = drawingParser;
        }

        @Override
        public Payload.Visitor getVisitor(Message message) {
            return new DrawingPayloadVisitor(drawingCommands, drawingParser, message);
        }
    }

}
