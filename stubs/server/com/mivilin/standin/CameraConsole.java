// Part of the remote-support stand-in (the technician's side, not rebuilt): the technician's camera and audio console.
package com.mivilin.standin;

import com.google.common.io.BaseEncoding;
import com.google.flatbuffers.FlatBufferBuilder;
import com.mivilin.rescuesdk.internal.ByteBufferSerializer;
import com.mivilin.rescuesdk.internal.FlatBufferMessageFactory;
import com.mivilin.rescuesdk.internal.MessagePacket;
import com.mivilin.rescuesdk.internal.PacketReader;
import com.mivilin.rescuesdk.internal.PacketWriter;
import com.mivilin.rescuesdk.internal.RemoteControlPacketParser;
import com.mivilin.rescuesdk.internal.SessionValuePacket;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.DataFormatException;

import rescueProtocol.Color;
import rescueProtocol.Drawing;
import rescueProtocol.DrawingCompleted;
import rescueProtocol.Ellipse;
import rescueProtocol.Payload;
import rescueProtocol.Point;
import rescueProtocol.Rect;
import rescueProtocol.Shape;

/**
 * Part of the remote-support stand-in: the technician's camera and audio session of a gateway session. "camera"
 * (or "audio", which adds the AUDIO_STREAM option) asks the SDK for a relay socket (REQDATASOCK 2), answers it with
 * REMCTRL and the remote-control type MEDIA_STREAM, offers the options ADVANCED_WHITEBOARD and FREEZE_MEDIA_STREAM,
 * then exchanges packets (PacketWriter's format, in frames of the RC channel): the media session's signalling
 * ("offer ..." is answered with "answer technician") as 0x140 messages, "freeze"/"unfreeze" as session values
 * 60/61, "stroke ID X Y" / "erase ID" / "clear" as whiteboard packets 0x141, 0x142 and session value 30;
 * "rect ID LEFT TOP RIGHT BOTTOM" and "ellipse ID X Y RADIUSX RADIUSY" (view coordinates from -1 to 1) as a
 * completed drawing (the SDK's FlatBuffers message, Base64) in an endpoint message of the media session; "end"
 * closes the socket. What the SDK sends is recorded as "camera ..." events: the media control messages by name,
 * "camera resolution W H" and "camera message TEXT".
 */
final class CameraConsole {

    static final String RELAY_COMMAND = "2";
    static final String HELP = "camera | audio | freeze | unfreeze | stroke ID X Y | erase ID | clear"
            + " | rect ID L T R B | ellipse ID X Y RX RY | end";
    private static final Map<String, CameraConsole> consoles = new ConcurrentHashMap<>();
    private static final Map<Integer, String> CONTROLS = new ConcurrentHashMap<>();

    static {
        String[] names = {"paused", "resumed", "", "", "video started", "video stopped", "audio started", "audio stopped",
                "unfrozen", "frozen", "rendering started", "rendering stopped"};
        for (int i = 0; i < names.length; i++) {
            CONTROLS.put(133 + i, names[i]);
        }
    }

    private final RemoteSupportStandIn standIn;
    private final String sessionId;
    private volatile String options;
    private volatile OutputStream out;
    private volatile Socket socket;

    private CameraConsole(RemoteSupportStandIn standIn, String sessionId) {
        this.standIn = standIn;
        this.sessionId = sessionId;
    }

    /** A console command for the session; null when the verb is not a camera command. */
    static String command(RemoteSupportStandIn standIn, GatewayLink link, String sessionId, String verb, String argument)
            throws IOException {
        CameraConsole console = consoles.computeIfAbsent(sessionId, id -> new CameraConsole(standIn, id));
        String[] words = argument.split(" ");
        switch (verb) {
            case "camera":
            case "audio":
                console.options = "OPTION:ADVANCED_WHITEBOARD\nOPTION:FREEZE_MEDIA_STREAM\n"
                        + (verb.equals("audio") ? "OPTION:AUDIO_STREAM\n" : "") + "\n";
                link.requestSocket(RELAY_COMMAND);
                break;
            case "freeze":
                console.send(new SessionValuePacket(60).toBytes());
                break;
            case "unfreeze":
                console.send(new SessionValuePacket(61).toBytes());
                break;
            case "stroke":
                console.send(new PacketWriter(0x141, 12).putInt(Integer.parseInt(words[0]))
                        .putInt(Float.floatToIntBits(Float.parseFloat(words[1])))
                        .putInt(Float.floatToIntBits(Float.parseFloat(words[2]))).toBytes());
                break;
            case "erase":
                console.send(new PacketWriter(0x142, 4).putInt(Integer.parseInt(words[0])).toBytes());
                break;
            case "clear":
                console.send(new SessionValuePacket(30).toBytes());
                break;
            case "rect":
            case "ellipse":
                console.send(new MessagePacket("endpoint " + drawing(verb, words)).toBytes());
                break;
            case "end":
                if (console.socket != null) {
                    console.socket.close();
                }
                break;
            default:
                return null;
        }
        return "sent " + verb;
    }

    /** The SDK's relay socket for the camera: REMCTRL, the type, the options, then RC frames. */
    static void relay(RemoteSupportStandIn standIn, String sessionId, InputStream in, Socket socket) throws IOException {
        CameraConsole console = consoles.get(sessionId);
        if (console == null) {
            return;
        }
        OutputStream out = socket.getOutputStream();
        out.write(("REMCTRL\n" + sessionId + "\nREQUEST\nHEADER\nMEDIA_STREAM\n" + console.options).getBytes("UTF-8"));
        out.flush();
        standIn.negotiation("camera", in);
        console.socket = socket;
        console.out = out;
        standIn.event("camera connected " + sessionId);
        console.read(new DataInputStream(in));
    }

    private void read(DataInputStream frames) {
        try {
            GatewayLink.readPackets(frames, Set.of(RemoteControlPacketParser.TYPE_ID), (reader, packet) -> onPacket(reader));
        } catch (IOException | DataFormatException e) {
            standIn.event("camera closed " + sessionId + " (" + e.getMessage() + ")");
        } finally {
            out = null;
        }
    }

    private void onPacket(PacketReader reader) throws IOException {
        int type = reader.getType();
        if (type == 0x140) {
            String text = ((MessagePacket) new MessagePacket.MessageFactory().read(reader)).getMessage();
            standIn.event("camera message " + text);
            if (text.startsWith("offer ")) {
                send(new MessagePacket("answer technician").toBytes());
            }
        } else if (type == 0x144) {
            standIn.event("camera resolution " + reader.readInt() + " " + reader.readInt());
        } else {
            standIn.event("camera " + CONTROLS.getOrDefault(type, "packet " + type));
        }
    }

    /** A red outline filled in translucent blue, as the SDK's Base64 FlatBuffers message. */
    private static String drawing(String shape, String[] words) {
        float[] values = new float[4];
        for (int i = 0; i < 4; i++) {
            values[i] = Float.parseFloat(words[i + 1]);
        }
        Payload.Member completed = new Payload.Member() {
            @Override
            public byte type() {
                return Payload.DrawingCompleted;
            }

            @Override
            public int build(FlatBufferBuilder builder) {
                int outline;
                if (shape.equals("rect")) {
                    Rect.startRect(builder);
                    Rect.addTopLeft(builder, Point.createPoint(builder, values[0], values[1]));
                    Rect.addBottomRight(builder, Point.createPoint(builder, values[2], values[3]));
                    outline = Rect.endRect(builder);
                } else {
                    Ellipse.startEllipse(builder);
                    Ellipse.addCenter(builder, Point.createPoint(builder, values[0], values[1]));
                    Ellipse.addRadiusX(builder, values[2]);
                    Ellipse.addRadiusY(builder, values[3]);
                    outline = Ellipse.endEllipse(builder);
                }
                Drawing.startDrawing(builder);
                Drawing.addShapeType(builder, shape.equals("rect") ? Shape.Rect : Shape.Ellipse);
                Drawing.addShape(builder, outline);
                Drawing.addBrushWidth(builder, 3);
                Drawing.addBrushColor(builder, Color.createColor(builder, 255, 0, 0, 255));
                Drawing.addFillColor(builder, Color.createColor(builder, 0, 0, 255, 128));
                return DrawingCompleted.createDrawingCompleted(builder, Integer.parseInt(words[0]), Drawing.endDrawing(builder));
            }
        };
        byte[] message = new ByteBufferSerializer().serialize(new FlatBufferMessageFactory().createMessage(0, Payload.asPayload(completed)));
        return BaseEncoding.base64().encode(message);
    }

    private synchronized void send(byte[] packet) throws IOException {
        OutputStream stream = out;
        if (stream == null) {
            throw new IOException("no camera session");
        }
        stream.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(RemoteControlPacketParser.TYPE_ID).putInt(packet.length).array());
        stream.write(packet);
        stream.flush();
    }
}
