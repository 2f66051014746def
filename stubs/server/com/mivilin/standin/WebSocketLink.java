// Part of the remote-support stand-in (the technician's side, not rebuilt): one session on the WebSocket transport.
package com.mivilin.standin;

import com.google.flatbuffers.FlatBufferBuilder;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;

import rescueProtocol.ClientConnectAccepted;
import rescueProtocol.ClientConnectRejected;
import rescueProtocol.ClientConnecting;
import rescueProtocol.ClientDisconnecting;
import rescueProtocol.ClientReconnectAccepted;
import rescueProtocol.ClientReconnectRejected;
import rescueProtocol.ClientReconnecting;
import rescueProtocol.Ended;
import rescueProtocol.Message;
import rescueProtocol.Participant;
import rescueProtocol.Payload;
import rescueProtocol.PickedUp;
import rescueProtocol.PutOnTechnicalHold;
import rescueProtocol.TakeOffTechnicalHold;

/**
 * Part of the remote-support stand-in: one session on the WebSocket transport. Each binary frame holds one
 * rescueProtocol Message (rescueProtocol.fbs). Every message that is not an acknowledgement is acknowledged at once
 * with its sequence id; ClientConnecting / ClientReconnecting are accepted when the session id is one the session
 * API gave out, else rejected. The technician's commands become PickedUp, PutOnTechnicalHold, TakeOffTechnicalHold
 * and Ended, numbered from 0 on each socket.
 */
class WebSocketLink implements RemoteSupportStandIn.TechnicianLink {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final RemoteSupportStandIn standIn;
    private final Socket socket;
    private final String sessionId;
    private OutputStream out;
    private long sequence;

    WebSocketLink(RemoteSupportStandIn standIn, Socket socket, String sessionId) {
        this.standIn = standIn;
        this.socket = socket;
        this.sessionId = sessionId;
    }

    void serve(Map<String, String> headers, InputStream in, OutputStream out) throws IOException {
        this.out = out;
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept(headers.get("sec-websocket-key")) + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
        standIn.event("ws open " + sessionId);
        DataInputStream frames = new DataInputStream(in);
        try {
            for (;;) {
                int first = frames.readUnsignedByte();
                int second = frames.readUnsignedByte();
                long length = second & 0x7F;
                length = length == 126 ? frames.readUnsignedShort() : length == 127 ? frames.readLong() : length;
                byte[] mask = RemoteSupportStandIn.readBytes(frames, (second & 0x80) != 0 ? 4 : 0);
                byte[] data = RemoteSupportStandIn.readBytes(frames, (int) length);
                for (int i = 0; mask.length > 0 && i < data.length; i++) {
                    data[i] ^= mask[i % 4];
                }
                int opcode = first & 0x0F;
                if (opcode == 8) {
                    frame(8, data);
                    break;
                } else if (opcode == 9) {
                    frame(10, data);
                } else if (opcode == 2) {
                    receive(Message.getRootAsMessage(ByteBuffer.wrap(data)));
                }
            }
        } catch (IOException e) {
            // dropped
        }
        standIn.event("ws closed " + sessionId);
    }

    private void receive(Message message) throws IOException {
        if (message.payloadType() == Payload.Acknowledgement) {
            return;
        }
        send(Payload.asPayload(new rescueProtocol.Acknowledgement.Builder().sequenceId(message.sequenceId())));
        final Payload[] reply = {null};
        message.acceptPayloadVisitor(new Payload.Visitor() {
            @Override
            public void visitClientConnecting(ClientConnecting connecting) {
                reply[0] = standIn.knows(connecting.sessionId()) ? Payload.asPayload(new ClientConnectAccepted.Builder())
                        : Payload.asPayload(new ClientConnectRejected.Builder());
            }

            @Override
            public void visitClientReconnecting(ClientReconnecting reconnecting) {
                reply[0] = standIn.knows(reconnecting.sessionId()) ? Payload.asPayload(new ClientReconnectAccepted.Builder())
                        : Payload.asPayload(new ClientReconnectRejected.Builder());
            }

            @Override
            public void visitClientDisconnecting(ClientDisconnecting disconnecting) {
                standIn.end(sessionId);
            }

        });
        if (message.payloadType() != Payload.Heartbeat) {
            standIn.event("ws " + Payload.name(message.payloadType()) + " " + sessionId);
        }
        if (reply[0] != null) {
            send(reply[0]);
            standIn.connected(this);
        }
    }

    @Override
    public String command(String verb, String argument) throws IOException {
        switch (verb) {
            case "join":
                send(Payload.asPayload(new PickedUp.Builder()));
                break;
            case "hold":
                send(Payload.asPayload(new PutOnTechnicalHold.Builder()));
                break;
            case "unhold":
                send(Payload.asPayload(new TakeOffTechnicalHold.Builder()));
                break;
            case "close":
                send(Payload.asPayload(new Ended.Builder()));
                standIn.end(sessionId);
                break;
            default:
                return "not on the WebSocket transport; commands: join | hold | unhold | close | drop";
        }
        return "sent " + verb;
    }

    @Override
    public void drop() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private synchronized void send(Payload payload) throws IOException {
        FlatBufferBuilder builder = new FlatBufferBuilder(1);
        Message.finishMessageBuffer(builder, new Message.Builder()
                .from(new Participant.Builder().name("technician").id("3").type((byte) 2))
                .to(new Participant.Builder().name("customer").id("2").type((byte) 1))
                .timestamp(System.currentTimeMillis())
                .payload(payload)
                .sequenceId(sequence++)
                .build(builder));
        frame(2, builder.sizedByteArray());
    }

    private synchronized void frame(int opcode, byte[] data) throws IOException {
        out.write(0x80 | opcode);
        if (data.length < 126) {
            out.write(data.length);
        } else {
            out.write(126);
            out.write(data.length >> 8);
            out.write(data.length & 0xFF);
        }
        out.write(data);
        out.flush();
    }

    private static String accept(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.US_ASCII));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
