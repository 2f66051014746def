/*
 * Builds the text form of four video stream state messages. Each getter wraps a new builder of the
 * matching protocol type as a payload. encode then wraps that payload in a Message, serializes it,
 * and Base64-encodes the bytes. The result is computed anew on every call. It uses the same Guava
 * Base64 alphabet as Base64Decoder, so IncomingMessageDispatcher can turn these strings back into
 * bytes.
 */
package com.mivilin.rescuesdk.internal;

import com.google.common.io.BaseEncoding;
import com.google.inject.Inject;

import rescueProtocol.Message;
import rescueProtocol.Payload;
import rescueProtocol.VideoStreamFrozen;
import rescueProtocol.VideoStreamPaused;
import rescueProtocol.VideoStreamResumed;
import rescueProtocol.VideoStreamUnfrozen;

public class VideoStreamStateEncoder implements VideoStreamStateProvider {

    private final MessageFactory messageFactory;
    private final MessageSerializer messageEncoder;

    @Inject
    public VideoStreamStateEncoder(MessageFactory messageFactory, MessageSerializer messageEncoder) {
        this.messageFactory = messageFactory;
        this.messageEncoder = messageEncoder;
    }

    @Override
    public String getPauseMessage() {
        return encode(Payload.asPayload(new VideoStreamPaused.Builder()));
    }

    @Override
    public String getResumeMessage() {
        return encode(Payload.asPayload(new VideoStreamResumed.Builder()));
    }

    @Override
    public String getFreezeMessage() {
        return encode(Payload.asPayload(new VideoStreamFrozen.Builder()));
    }

    @Override
    public String getUnfreezeMessage() {
        return encode(Payload.asPayload(new VideoStreamUnfrozen.Builder()));
    }

    private String encode(Payload payload) {
        // Every state message passes the same 0L first argument.
        Message message = messageFactory.createMessage(0L, payload);
        byte[] bytes = messageEncoder.serialize(message);
        return BaseEncoding.base64().encode(bytes);
    }
}
