// Part of the remote-support stand-in (the technician's side, not rebuilt): the technician's screen viewer.
package com.mivilin.standin;

import com.mivilin.rescuesdk.internal.ByteUtils;
import com.mivilin.rescuesdk.internal.FrameBufferPacket;
import com.mivilin.rescuesdk.internal.LzfCodec;
import com.mivilin.rescuesdk.internal.PacketReader;
import com.mivilin.rescuesdk.internal.PacketWriter;
import com.mivilin.rescuesdk.internal.PingMessage;
import com.mivilin.rescuesdk.internal.RemoteControlPacketParser;
import com.mivilin.rescuesdk.internal.ScreenDeltaPacket;
import com.mivilin.rescuesdk.internal.ScreenInfoPacket;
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
import java.util.zip.Inflater;

/**
 * Part of the remote-support stand-in: the technician's screen viewer of a gateway session. "screen view" (or
 * "screen control"; either may name a quality: auto, dialup, low, medium, high) asks the SDK for a relay socket
 * (REQDATASOCK 3), answers it with REMCTRL and the type VIEW (RC), offers SENDCONNTYPE, DEFAULTQUALITY, DRAWMODE and
 * LASERPOINTER, then reads the SDK's RC packets (PacketWriter's format, in frames
 * of the RC channel) and decodes the screen with the SDK's own packet classes: screen info 0x65, frame buffer 0x66
 * (LZF header and palette), deltas 0x68 (zlib) written into its copy of the screen, each delta answered by a ping
 * (201) that lets the SDK send on. Recorded as "screen ..." events: "info W H BITS", "framebuffer W H BITS",
 * "frame W H" for a delta that covers the whole screen, "delta LEFT TOP WIDTH HEIGHT", "paused", "resumed",
 * "refresh", "background", "closed". Input: "click X Y", "pointer X Y ACTION" (0 move, 1 press, 2 release),
 * "key TYPE CODE" (1 press, 2 release; virtual key codes), "text TEXT" (typed through the clipboard), "laser on|off",
 * "draw on|off", "screen pause" and "screen resume" (pings held back, then sent: the SDK's flow control stops and
 * restarts the frames), "screen clear", "screen stop" (session value 20, then the socket closes).
 */
public final class ScreenConsole {

    static final String RELAY_COMMAND = "3";
    /** The channel of the frame buffer and the deltas (the SDK's DiscardChunkHandler). */
    private static final int FRAME_CHANNEL = 1347571527;
    static final String HELP = "screen view|control [QUALITY] | screen pause|resume|clear|stop | click X Y | pointer X Y ACTION | key TYPE CODE"
            + " | text TEXT | laser on|off | draw on|off";
    private static final Map<String, ScreenConsole> consoles = new ConcurrentHashMap<>();
    private static final Map<Integer, String> NOTICES = new ConcurrentHashMap<>();

    static {
        NOTICES.put(133, "paused");
        NOTICES.put(134, "resumed");
        NOTICES.put(135, "refresh");
        NOTICES.put(136, "background");
    }

    private final RemoteSupportStandIn standIn;
    private final String sessionId;
    private volatile String type;
    private volatile String quality;
    private volatile int held = -1;   // pings held back while the technician pauses; -1 when not paused
    private volatile OutputStream out;
    private volatile Socket socket;
    private int width;
    private int height;
    private int bits;
    private int[] palette = new int[0];
    private byte[] screen = new byte[0];

    private ScreenConsole(RemoteSupportStandIn standIn, String sessionId) {
        this.standIn = standIn;
        this.sessionId = sessionId;
    }

    /** The technician's copy of the screen of the last session that streamed it. */
    public static ScreenConsole of(String sessionId) {
        return consoles.get(sessionId);
    }

    /** A console command for the session; null when the verb is not a screen command. */
    static String command(RemoteSupportStandIn standIn, GatewayLink link, String sessionId, String verb, String argument)
            throws IOException {
        ScreenConsole console = consoles.computeIfAbsent(sessionId, id -> new ScreenConsole(standIn, id));
        String[] words = argument.split(" ");
        switch (verb + " " + words[0]) {
            case "screen view":
            case "screen control":
                console.type = words[0].equals("view") ? "VIEW" : "RC";
                console.quality = words.length > 1 ? words[1].toUpperCase(java.util.Locale.US) : "AUTO";
                link.requestSocket(RELAY_COMMAND);
                return "sent " + argument;
            case "screen pause":
                console.held = 0;   // pings are held back, so the SDK stops sending once its window is full
                return "sent " + argument;
            case "screen resume":
                for (int held = console.held; held > 0; held--) {
                    console.send(new PingMessage().toBytes());
                }
                console.held = -1;
                return "sent " + argument;
            case "screen clear":
                console.send(new SessionValuePacket(30).toBytes());
                return "sent " + argument;
            case "screen stop":
                console.send(new SessionValuePacket(20).toBytes());
                console.socket.close();
                return "sent " + argument;
            case "laser on":
            case "laser off":
                console.send(new SessionValuePacket(words[0].equals("on") ? 32 : 33).toBytes());
                return "sent " + verb;
            case "draw on":
            case "draw off":
                console.send(new SessionValuePacket(words[0].equals("on") ? 28 : 29).toBytes());
                return "sent " + verb;
        }
        switch (verb) {
            case "click":
                console.pointer(Integer.parseInt(words[0]), Integer.parseInt(words[1]), 1);
                console.pointer(Integer.parseInt(words[0]), Integer.parseInt(words[1]), 2);
                break;
            case "pointer":
                console.pointer(Integer.parseInt(words[0]), Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                break;
            case "key":
                console.key(Integer.parseInt(words[0]), Integer.parseInt(words[1]));
                break;
            case "text":
                for (int i = 0; i < argument.length(); i = argument.offsetByCodePoints(i, 1)) {
                    console.key(65540, argument.codePointAt(i));
                }
                break;
            default:
                return null;
        }
        return "sent " + verb;
    }

    /** The SDK's relay socket for the screen: REMCTRL, the type, the options, then RC frames. */
    static void relay(RemoteSupportStandIn standIn, String sessionId, InputStream in, Socket socket) throws IOException {
        ScreenConsole console = consoles.get(sessionId);
        if (console == null) {
            return;
        }
        OutputStream out = socket.getOutputStream();
        out.write(("REMCTRL\n" + sessionId + "\nREQUEST\nHEADER\n" + console.type
                + "\nOPTION:SENDCONNTYPE\nOPTION:DEFAULTQUALITY:" + console.quality + "\nOPTION:DRAWMODE\nOPTION:LASERPOINTER\n\n").getBytes("UTF-8"));
        out.flush();
        console.socket = socket;
        standIn.negotiation("screen", in);
        console.out = out;
        standIn.event("screen connected " + sessionId);
        console.read(new DataInputStream(in));
    }

    private void read(DataInputStream frames) {
        try {
            GatewayLink.readPackets(frames, Set.of(RemoteControlPacketParser.TYPE_ID, FRAME_CHANNEL), this::onPacket);
        } catch (IOException | DataFormatException e) {
            standIn.event("screen closed " + sessionId);
        } finally {
            out = null;
        }
    }

    private void onPacket(PacketReader reader, byte[] packet) throws IOException, DataFormatException {
        int type = reader.getType();
        if (type == 0x65) {
            ScreenInfoPacket info = new ScreenInfoPacket.ScreenInfoFactory().create(reader);
            standIn.event("screen info " + info.getWidth() + " " + info.getHeight() + " " + info.getColorDepth());
        } else if (type == 0x66) {
            onFrameBuffer(reader, packet);
        } else if (type == 0x68 && ScreenDeltaPacket.parse(packet) != null) {
            onDelta(packet);
            if (held < 0) {
                send(new PingMessage().toBytes());
            } else {
                held++;
            }
        } else if (NOTICES.containsKey(type)) {
            standIn.event("screen " + NOTICES.get(type));
        }
    }

    /** The frame buffer's header (size, width, height, format, bits per pixel, palette count, palette). */
    private synchronized void onFrameBuffer(PacketReader reader, byte[] packet) {
        int compressedLength = reader.readInt();
        int length = reader.readInt();
        boolean compressed = reader.readInt() == 1;
        byte[] data = new byte[length];
        if (compressed) {
            LzfCodec.decompress(packet, 20, compressedLength, data, 0, length);
        } else {
            System.arraycopy(packet, 20, data, 0, length);
        }
        width = ByteUtils.readInt(data, 4);
        height = ByteUtils.readInt(data, 8);
        bits = ByteUtils.readShort(data, 0x0E);
        palette = new int[ByteUtils.readInt(data, 0x20)];
        for (int i = 0; i < palette.length; i++) {
            palette[i] = ByteUtils.readInt(data, 0x28 + 4 * i);
        }
        screen = new byte[rowBytes(width) * height];
        standIn.event("screen framebuffer " + width + " " + height + " " + bits
                + (bits == FrameBufferPacket.bitsPerPixelFor(6) ? "" : " palette " + palette.length));
    }

    private synchronized void onDelta(byte[] packet) throws DataFormatException {
        int compressedSize = ByteUtils.readInt(packet, 8);
        int size = ByteUtils.readInt(packet, 12);
        int left = ByteUtils.readInt(packet, 16);
        int top = ByteUtils.readInt(packet, 20);
        int deltaWidth = ByteUtils.readInt(packet, 24);
        int deltaHeight = ByteUtils.readInt(packet, 28);
        byte[] delta = new byte[size];
        if (ByteUtils.readInt(packet, 36) == 1) {
            Inflater inflater = new Inflater();
            inflater.setInput(packet, 40, compressedSize);
            inflater.inflate(delta);
            inflater.end();
        } else {
            System.arraycopy(packet, 40, delta, 0, size);
        }
        int rowBytes = rowBytes(deltaWidth);
        for (int y = 0; y < deltaHeight && rowBytes > 0; y++) {
            for (int x = 0; x < deltaWidth; x++) {
                put(left + x, top + y, get(delta, rowBytes, x, y));
            }
        }
        standIn.event(left == 0 && top == 0 && deltaWidth == width && deltaHeight == height
                ? "screen frame " + width + " " + height : "screen delta " + left + " " + top + " " + deltaWidth + " " + deltaHeight);
    }

    /** The colour (0xAARRGGBB) of a pixel of the technician's copy of the screen. */
    public synchronized int pixel(int x, int y) {
        int value = get(screen, rowBytes(width), x, y);
        switch (bits) {
            case 32:
                return value;
            case 16:
                return 0xff000000 | (value >> 11) * 255 / 31 << 16 | (value >> 5 & 63) * 255 / 63 << 8 | (value & 31) * 255 / 31;
            default:
                int entry = palette[value];   // R, G, B, 0
                return 0xff000000 | (entry & 255) << 16 | (entry >> 8 & 255) << 8 | entry >> 16 & 255;
        }
    }

    private int rowBytes(int pixels) {
        return (pixels * bits + 7) / 8;
    }

    /** A pixel's value at the screen's depth: 4-bit high nibble first, 16-bit little endian, 32-bit as R, G, B, A. */
    private int get(byte[] data, int rowBytes, int x, int y) {
        int at = y * rowBytes + x * bits / 8;
        switch (bits) {
            case 4:
                return (x % 2 == 0 ? data[at] >> 4 : data[at]) & 15;
            case 8:
                return data[at] & 255;
            case 16:
                return ByteUtils.readUnsignedShort(data, at);
            default:
                return 0xff000000 | (data[at] & 255) << 16 | (data[at + 1] & 255) << 8 | data[at + 2] & 255;
        }
    }

    private void put(int x, int y, int value) {
        int at = y * rowBytes(width) + x * bits / 8;
        switch (bits) {
            case 4:
                screen[at] = (byte) (x % 2 == 0 ? screen[at] & 15 | value << 4 : screen[at] & 0xf0 | value);
                break;
            case 8:
                screen[at] = (byte) value;
                break;
            case 16:
                screen[at] = (byte) value;
                screen[at + 1] = (byte) (value >> 8);
                break;
            default:
                screen[at] = (byte) (value >> 16);
                screen[at + 1] = (byte) (value >> 8);
                screen[at + 2] = (byte) value;
                screen[at + 3] = (byte) 255;
        }
    }

    private void pointer(int x, int y, int action) throws IOException {
        send(new PacketWriter(302, 20).putInts(x, y, action, 1, 1).toBytes());
    }

    private void key(int type, int code) throws IOException {
        send(new PacketWriter(301, 16).putInts(type, code, 0, 0).toBytes());
    }

    private synchronized void send(byte[] packet) throws IOException {
        OutputStream stream = out;
        if (stream == null) {
            throw new IOException("no screen session");
        }
        stream.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(RemoteControlPacketParser.TYPE_ID).putInt(packet.length).array());
        stream.write(packet);
        stream.flush();
    }
}
