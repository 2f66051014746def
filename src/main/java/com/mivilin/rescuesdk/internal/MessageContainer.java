package com.mivilin.rescuesdk.internal;

/**
 * A message whose body follows its header over several reads: MessageRouter collects the body of
 * its nested TaggedMessage before handling it.
 */
public interface MessageContainer extends ProtocolMessage {
}
