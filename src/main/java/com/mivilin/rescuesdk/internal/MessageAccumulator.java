package com.mivilin.rescuesdk.internal;

import org.slf4j.Logger;

/**
 * Collects a length-prefixed body that may arrive over several reads, then parses the header line
 * plus the body and passes the result to the listener.
 */
public class MessageAccumulator<V extends ProtocolMessage> implements MessageHandler {

    private final Logger logger = InternalLoggerFactory.getLogger(getClass());

    public interface Listener<U> {
        void onFullMessageArrived(U message);
    }

    private final Listener<V> listener;

    protected int messageLength;

    MessageObserver<V> parser;

    private TaggedMessage<V> current;
    private String accumulated = "";
    private String remainder = "";

    MessageAccumulator(Listener<V> listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(ProtocolMessage message) {
        TaggedMessage<V> taggedMessage = (TaggedMessage<V>) message;
        startMessage(taggedMessage);
    }


    public int remainingBytes() {
        // Bytes still needed: messageLength minus the default-charset byte length of the text
        // collected so far.
        return messageLength  - accumulated.getBytes().length;
    }

    public byte[] remainderBytes() {
        return remainder.getBytes();
    }

    public void startMessage(TaggedMessage<V> c) {
        current = c;
        parser = current.createParser();
        messageLength = current.getLength();
        // The data that arrived with the tag may complete the message at once.
        appendBytes(current.getData2().getBytes());
    }

    public void appendBytes(byte[] bytes) {
        String appendString = new String( bytes );
        int remLength = appendString.getBytes().length;
        int left = remainingBytes();
        // Example: length 10, 4 collected, 8 arrive. left is 6, so 6 bytes complete the body and 2
        // are kept in remainder for the router. When remLength equals left, the message completes
        // with an empty remainder.
        if (remLength < left) {
            accumulated += appendString;
        } else {
            accumulated += new String(appendString.getBytes(), 0, left);
            remainder = new String( appendString.getBytes(), left, appendString.getBytes().length - left );
            String messageString = current.getHeaderLine() + accumulated;
            dispatchMessage(messageString);
        }
    }

    protected void dispatchMessage(String messageString) {
        V message = parser.parse(messageString);
        // A failed parse is logged and dropped, and the listener is not called.
        if ( message != null ) {
            listener.onFullMessageArrived(message);
        }
        else {
            logger.warn("Unable to parse chat message: {}", messageString);
        }
    }


    public boolean isComplete() {
        return remainingBytes() == 0;
    }

}
