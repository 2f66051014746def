/*
 * Supplies the payload visitor to use for a given protocol message.
 */
package com.mivilin.rescuesdk.internal;

import rescueProtocol.Message;
import rescueProtocol.Payload;

public interface VisitorFactory {
    Payload.Visitor getVisitor(Message message);
}
