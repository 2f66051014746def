/*
 * Splits an incoming byte stream into protocol messages and hands each one to the handler
 * registered for its exact class. route feeds bytes to an active MessageAccumulator while a
 * length-prefixed body is being collected, and decodes everything else into a text buffer.
 * consumeMessage tries the parsers in list order, cuts the parsed message's serialized length off
 * the front of the buffer, and dispatches the message. Handlers for TaggedMessage classes nested
 * in MessageContainer types are added automatically, and they install the accumulator. The buffer,
 * the pending bytes and the accumulator persist across route calls without any locking.
 */
package com.mivilin.rescuesdk.internal;

import com.annimon.stream.Stream;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

public class MessageRouter {

    private Logger logger = InternalLoggerFactory.getLogger(getClass());

    /**
     * The order of this list matters, because consumeMessage stops at the first parsed message
     * that has a handler.
     */
    private List<MessageObserver<? extends ProtocolMessage>> parsers = new ArrayList<>();


    /** Each message may have its own handler, so we map the handlers to message types. */
    private LinkedHashMap<Class<? extends ProtocolMessage>, MessageHandler<? extends ProtocolMessage>> handlers = new LinkedHashMap<>();

    /**
     * Non-null only from the moment a ParsedMessageHandler starts a body until finishAccumulator
     * takes its remainder.
     */
    private MessageAccumulator<? extends ProtocolMessage> accumulator;


    public void setLogger(Logger logger) {
        this.logger = logger;
    }


    public void setParsers(List<MessageObserver<? extends ProtocolMessage>> parsers) {
        this.parsers = parsers;
    }


    public void setHandlers(Map<Class<? extends ProtocolMessage>, MessageHandler<? extends ProtocolMessage>> rawHandlers) {
        handlers = new LinkedHashMap<>();
        handlers.putAll(rawHandlers);
        // Nested entries are added after the given ones, so they replace any given handler
        // registered for the same class.
        addInnerHandlers(rawHandlers);
    }


    private void addInnerHandlers(Map<Class<? extends ProtocolMessage>, MessageHandler<? extends ProtocolMessage>> rawHandlers) {
        Map innerHandlers = new HashMap<>();
        // For each key that implements MessageContainer, every class declared directly inside it
        // that implements TaggedMessage gets its own ParsedMessageHandler.
        Stream.of(rawHandlers)
                .map(Map.Entry::getKey)
                .filter(MessageContainer.class::isAssignableFrom)
                .map(Class::getDeclaredClasses)
                .flatMap(Stream::of)
                .filter(TaggedMessage.class::isAssignableFrom)
                .forEach(c -> register(innerHandlers, c));

        handlers.putAll(innerHandlers);
    }


    @SuppressWarnings("unchecked")
    private void register(Map handlers, Class<?> c) {
        // A raw Map is used so that a handler can be stored under a Class<?> key, which the typed
        // map would not accept.
        handlers.put(c, new ParsedMessageHandler());
    }


    public void route(byte[] msg) {
        byte[] residual;
        // While a body is being collected, its bytes are taken first; only what is left after it
        // completes is decoded as text.
        if (accumulator != null) {
            residual = feedAccumulator(msg);
        } else {
            residual = msg;
        }
        handleChunk(residual);
    }


    private byte[] feedAccumulator(byte[] msg) {
        byte[] residual = new byte[0];
        // The body already ended on an earlier call, so its leftover bytes go in front of the new
        // ones. Example: a 3-byte remainder and 5 new bytes give an 8-byte residual, with the
        // remainder first.
        if (accumulator.isComplete()) {
            // What was left over from the body comes before the new bytes.
            byte[] remainder = finishAccumulator();
            residual = Arrays.copyOf(remainder, remainder.length + msg.length);
            System.arraycopy(msg, 0, residual, remainder.length, msg.length);
        } else {
            // The body takes the bytes it still needs; only what is left over is split into lines.
            accumulator.appendBytes(msg);
            // If the body is still short, the residual stays empty and handleChunk adds only text
            // decoded from held bytes.
            if (accumulator.isComplete()) {
                residual = finishAccumulator();
            }
        }
        return residual;
    }

    /**
     * Decoded text not yet consumed; it may end in a partial line that waits for later input.
     */
    private String buffer = "";

    /**
     * The platform default charset is used, and bad input becomes replacement characters instead
     * of raising an error.
     */
    private final CharsetDecoder decoder = Charset.defaultCharset().newDecoder()
            .onMalformedInput(CodingErrorAction.REPLACE)
            .onUnmappableCharacter(CodingErrorAction.REPLACE);

    /**
     * Trailing bytes of a character split across reads, held until the next chunk completes it.
     */
    private byte[] pendingBytes = new byte[0];


    private String decodeChunk(byte[] msg) {
        ByteBuffer in = ByteBuffer.allocate(pendingBytes.length + msg.length);
        in.put(pendingBytes).put(msg);
        in.flip();
        // The buffer is sized for the worst case so that one decode call fits all of the output.
        // Example: 10 bytes at 1.0 characters per byte give a capacity of 11.
        CharBuffer out = CharBuffer.allocate(in.remaining() * (int) Math.ceil(decoder.maxCharsPerByte()) + 1);
        // Passing false for end of input leaves an incomplete trailing sequence in the input
        // rather than replacing it.
        decoder.decode(in, out, false);
        // Whatever the decoder did not consume is copied out to be prepended on the next call.
        pendingBytes = new byte[in.remaining()];
        in.get(pendingBytes);
        out.flip();
        return out.toString();
    }


    private void handleChunk(byte[] msg) {
        String msgStr = decodeChunk(msg);
        boolean newline = containsNewline(msgStr);

        buffer += msgStr;

        // Parsing starts only when the newly decoded text contains a newline. The loop then
        // continues while the buffer is non-empty and still holds one.
        if (newline) {
            do {
                // Each pass removes one message from the front. If no parser matches,
                // consumeMessage returns "", which drops the whole buffer, including any later
                // lines.
                buffer = consumeMessage(buffer);
                newline = containsNewline(buffer);
            } while (buffer.length() > 0 && newline);
        }
    }


    private boolean containsNewline(String buffer) {
        return buffer.indexOf('\n') != -1;
    }


    private String consumeMessage(String buffer) {
        String accept = "";
        boolean dispatched = false;

        Iterator<MessageObserver<? extends ProtocolMessage>> iterator = parsers.iterator();
        // A message that parses but has no handler does not stop the loop; later parsers still try
        // the same buffer, and the cut from the last parse is kept.
        while (iterator.hasNext() && !dispatched) {
            MessageObserver<? extends ProtocolMessage> messageParser = iterator.next();
            ProtocolMessage rawMessage = messageParser.parse(buffer);
            if (rawMessage != null) {
                String serialized = rawMessage.serialize();
                // The consumed text is taken to be exactly as long as the serialized form.
                // Example: with the buffer "HOLD\nNICK:a\n", the HoldMessage serializes to 5
                // characters, leaving "NICK:a\n".
                if (buffer.length() >= serialized.length()) {
                    accept = buffer.substring(serialized.length());
                }
                dispatched = dispatchMessage(rawMessage);
            }
        }

        if (!dispatched) {
            // Unhandled text is only logged; the buffer is still cut or cleared, as described
            // above.
            logger.warn("Unhandled chat message: {}", buffer);
        }

        return accept;
    }


    private byte[] finishAccumulator() {
        // The remainder is read before the field is cleared, since the accumulator cannot be
        // reached afterwards.
        byte[] bytes = accumulator.remainderBytes();
        clearAccumulator();
        return bytes;
    }


    private void clearAccumulator() {
        accumulator = null;
    }


    private boolean dispatchMessage(ProtocolMessage message) {
        Class<?> rawClass = message.getClass();
        // The lookup uses the message's runtime class, so a handler registered for a superclass
        // does not match.
        MessageHandler handler = handlers.get(rawClass);
        if (handler != null) {
            handler.handleMessage(message);
            return true;
        }
        return false;
    }



    class ParsedMessageHandler<U extends ProtocolMessage> implements MessageHandler {

        private ParsedMessageHandler() {
        }

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(ProtocolMessage msg) {
            process((TaggedMessage<U>) msg);
        }

        public void process(TaggedMessage<U> message) {
            MessageRouter router = MessageRouter.this;
            // When the body completes, the full message is routed by its class through this
            // router's handler map.
            MessageAccumulator<U> accumulator = new MessageAccumulator<>(fullMessage -> routeMessage(router, fullMessage));
            // If startMessage completes the body at once, the accumulator stays installed and
            // complete, and the next route call takes its remainder and clears it.
            setAccumulator(accumulator);
            accumulator.startMessage(message);
            // Bytes of a character split at the end of the last read belong to the body too.
            if (!accumulator.isComplete() && pendingBytes.length > 0) {
                byte[] held = pendingBytes;
                // The held bytes are cleared before being appended, so the decoder does not also
                // put them in front of the next text chunk.
                pendingBytes = new byte[0];
                accumulator.appendBytes(held);
            }
        }

        private <V extends ProtocolMessage> void routeMessage(MessageRouter router, V message) {
            router.dispatchMessage(message);
        }

        private void setAccumulator(MessageAccumulator<? extends ProtocolMessage> accumulator) {
            MessageRouter.this.accumulator = accumulator;
        }
    }
}
