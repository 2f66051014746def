/*
 * Converts a whole protocol message into one renderable whiteboard element.
 */
package com.mivilin.rescuesdk.internal;

import rescueProtocol.Message;

public interface DrawingParser {
    Renderable parse(Message message);

}
