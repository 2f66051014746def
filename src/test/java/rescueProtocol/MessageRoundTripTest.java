package rescueProtocol;

import static org.junit.Assert.assertEquals;

import com.mivilin.rescuesdk.internal.ByteBufferSerializer;
import com.mivilin.rescuesdk.internal.FlatBufferMessageFactory;
import com.mivilin.rescuesdk.internal.FlatBufferByteArrayMessageParser;

import org.junit.Test;

/** The WebSocket transport's wire format: a message the SDK builds reads back with its payload and sequence. */
public class MessageRoundTripTest {

    @Test
    public void clientConnectingAndAcknowledgementRoundTrip() {
        byte[] bytes = new ByteBufferSerializer().serialize(new FlatBufferMessageFactory()
                .createMessage(7, Payload.asPayload(new ClientConnecting.Builder().sessionId("s1"))));
        Message message = new FlatBufferByteArrayMessageParser().parse(bytes);
        final String[] sessionId = {null};
        message.acceptPayloadVisitor(new Payload.Visitor() {
            @Override
            public void visitClientConnecting(ClientConnecting connecting) {
                sessionId[0] = connecting.sessionId();
            }
        });
        assertEquals("s1", sessionId[0]);
        assertEquals(7, message.sequenceId());
        assertEquals("from", message.from().name());

        Message ack = new FlatBufferMessageFactory().createMessage(8, Payload.asPayload(new Acknowledgement.Builder().sequenceId(3)));
        assertEquals(25, ack.payloadType());
        final long[] acked = {-1};
        ack.acceptPayloadVisitor(new Payload.Visitor() {
            @Override
            public void visitAcknowledgement(Acknowledgement acknowledgement) {
                acked[0] = acknowledgement.sequenceId();
            }
        });
        assertEquals(3, acked[0]);
    }
}
