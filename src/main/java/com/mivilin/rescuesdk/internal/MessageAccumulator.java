/*
 * Collects a body of known byte length that may arrive over several reads. startMessage takes a
 * TaggedMessage, gets its parser and declared length, and feeds in the data it already carries.
 * appendBytes stores bytes until the length is reached, then decodes the body, keeps the surplus
 * as remainder, and passes the header line plus the body to the parser, whose result goes to the
 * listener. The caller polls isComplete and takes remainderBytes to continue with the next
 * message.
 */
package com.mivilin.rescuesdk.internal;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.slf4j.Logger;

public class MessageAccumulator<V extends ProtocolMessage> implements MessageHandler {

    private final Logger logger = InternalLoggerFactory.getLogger(getClass());

    public interface Listener<U> {
        void onFullMessageArrived(U message);
    }

    private final Listener<V> listener;

    /**
     * The declared body length in bytes, not in characters.
     */
    protected int messageLength;

    /**
     * Replaced on each startMessage with the parser supplied by the tagged message.
     */
    MessageObserver<V> parser;

    private TaggedMessage<V> current;
    private String accumulated = "";
    /**
     * Stays empty until a body completes; after that it holds the bytes that came after the body
     * in the final chunk.
     */
    private byte[] remainder = new byte[0];
    private final ByteArrayOutputStream bodyBytes = new ByteArrayOutputStream();

    MessageAccumulator(Listener<V> listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(ProtocolMessage message) {
        TaggedMessage<V> taggedMessage = (TaggedMessage<V>) message;
        startMessage(taggedMessage);
    }


    public int remainingBytes() {
        // Bytes still needed: messageLength minus the number of raw body bytes
        // collected so far.
        return messageLength  - bodyBytes.size();
    }

    public byte[] remainderBytes() {
        return remainder;
    }

    public void startMessage(TaggedMessage<V> c) {
        current = c;
        parser = current.createParser();
        messageLength = current.getLength();
        // The data is turned back into bytes with the platform charset, so it counts against the
        // byte length like any later chunk.
        appendBytes(current.getData().getBytes());
    }

    public void appendBytes(byte[] bytes) {
        int remLength = bytes.length;
        int left = remainingBytes();
        // Example: messageLength 10, with 4 bytes already stored, and 9 more arrive. Then left is
        // 6, so 6 bytes are stored, the last 3 become the remainder, and the message is
        // dispatched. If exactly left bytes arrive, or the length is 0, the else branch runs with
        // an empty remainder.
        if (remLength < left) {
            bodyBytes.write(bytes, 0, remLength);
        } else {
            bodyBytes.write(bytes, 0, left);
            // The body is decoded with the platform default charset.
            accumulated = new String(bodyBytes.toByteArray());
            remainder = Arrays.copyOfRange( bytes, left, remLength );
            String messageString = current.getHeaderLine() + accumulated;
            dispatchMessage(messageString);
        }
    }

    protected void dispatchMessage(String messageString) {
        V message = parser.parse(messageString);
        if ( message != null ) {
            listener.onFullMessageArrived(message);
        }
        else {
            // A body that no parser accepts is logged and dropped, and the listener is not called.
            logger.warn("Unable to parse chat message: {}", messageString);
        }
    }


    public boolean isComplete() {
        return remainingBytes() == 0;
    }

}
