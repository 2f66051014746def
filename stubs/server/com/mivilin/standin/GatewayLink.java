// Part of the remote-support stand-in (the technician's side, not rebuilt): one session on the gateway transport.
package com.mivilin.standin;

import com.mivilin.rescuesdk.api.session.Technician;
import com.mivilin.rescuesdk.internal.ChatActionRequest;
import com.mivilin.rescuesdk.internal.ChatMessage;
import com.mivilin.rescuesdk.internal.HoldMessage;
import com.mivilin.rescuesdk.internal.NickMessage;
import com.mivilin.rescuesdk.internal.PacketReader;
import com.mivilin.rescuesdk.internal.SessionClosedByTechMessage;
import com.mivilin.rescuesdk.internal.SessionParams;
import com.mivilin.rescuesdk.internal.TechCloseMessage;
import com.mivilin.rescuesdk.internal.TransferMessage;
import com.mivilin.rescuesdk.internal.TypingMessage;
import com.mivilin.rescuesdk.internal.UrlMessage;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.DataFormatException;

/**
 * Part of the remote-support stand-in: one session on the gateway transport. The control socket takes the SDK's
 * logon ("RESCUE CTRL id", LOGON, -NICK:.., -DONE), answers OK and PONG, and once the SDK sends TIMEOUT asks it for
 * a CHAT relay socket (REQDATASOCK). The relay socket ("RAHOST DATA id") is answered with CHAT and the session id,
 * then carries frames (int32 channel, int32 length, little-endian, at most 5840 bytes each): channel 2 holds the
 * text protocol, channel 3 device info. The technician's commands become channel 2 text messages, written by the
 * SDK's own message classes: NICK and SESSPARAMS (InitialChatState@1) on join, CHAT, TYPING, URL, HOLD, TRANSFER,
 * TECHCLOSE, SESSIONCLOSEDBYTECH (a chat socket that reconnects gets NICK and SESSPARAMS again); "deviceinfo TYPE [DATA]" sends a device-info request (REQ) on channel 3.
 */
class GatewayLink implements RemoteSupportStandIn.TechnicianLink {

    static final int MAX_PACKET = 5840;

    /** Takes one whole RC packet (PacketWriter's format) read from a relay socket. */
    interface PacketHandler {
        void onPacket(PacketReader reader, byte[] packet) throws IOException, DataFormatException;
    }

    private final RemoteSupportStandIn standIn;
    private final String sessionId;
    private final Socket control;
    private volatile Socket chatSocket;
    private volatile OutputStream chat;
    private volatile String technician;
    private int requests;

    GatewayLink(RemoteSupportStandIn standIn, String sessionId, Socket control) {
        this.standIn = standIn;
        this.sessionId = sessionId;
        this.control = control;
    }

    void control(InputStream in) throws IOException {
        StringBuilder logon = new StringBuilder();
        for (String line; (line = RemoteSupportStandIn.readLine(in)) != null && !line.equals("-DONE"); ) {
            logon.append(line).append(' ');
        }
        if (!standIn.knows(sessionId)) {
            write("ERROR:NOSESSION\n");
            standIn.event("gateway refused " + sessionId);
            return;
        }
        write("OK\n");
        standIn.event("gateway logon " + sessionId + " " + logon.toString().trim());
        GatewayLink earlier = standIn.gateways.put(sessionId, this);
        technician = earlier != null ? earlier.technician : null;   // a reconnecting session keeps its technician
        standIn.connected(this);
        for (String line; (line = RemoteSupportStandIn.readLine(in)) != null; ) {
            if (line.startsWith("PING")) {
                write("PONG\n");
            } else if (line.startsWith("TIMEOUT")) {
                // the logon is complete: ask for the chat relay socket (command "1", token "chat")
                write("REQDATASOCK 1\nrelay\nchat\n");
            } else if (!line.isEmpty()) {
                standIn.event("gateway " + line);
            }
        }
        standIn.event("gateway closed " + sessionId);
    }

    static void relay(RemoteSupportStandIn standIn, String first, InputStream in, Socket socket) throws IOException {
        OutputStream out = socket.getOutputStream();
        String sessionId = first.substring(first.lastIndexOf(' ') + 1);
        String command = RemoteSupportStandIn.readLine(in);   // the relay command
        if (CameraConsole.RELAY_COMMAND.equals(command)) {
            CameraConsole.relay(standIn, sessionId, in, socket);
            return;
        } else if (ScreenConsole.RELAY_COMMAND.equals(command)) {
            ScreenConsole.relay(standIn, sessionId, in, socket);
            return;
        }
        GatewayLink link = standIn.gateways.get(sessionId);
        out.write(("CHAT\n" + sessionId + "\n\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        RemoteSupportStandIn.readLine(in);   // OK and two empty lines
        RemoteSupportStandIn.readLine(in);
        RemoteSupportStandIn.readLine(in);
        if (link == null) {
            return;
        }
        link.chatSocket = socket;
        link.chat = out;
        standIn.event("chat connected " + sessionId);
        if (link.technician != null) {
            link.command("join", link.technician);   // the chat comes back with the technician on it
        }
        DataInputStream frames = new DataInputStream(in);
        byte[] header = new byte[8];
        try {
            for (;;) {
                frames.readFully(header);
                ByteBuffer fields = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
                int channel = fields.getInt();
                byte[] data = RemoteSupportStandIn.readBytes(frames, fields.getInt());
                if (channel == 2 || channel == 3) {
                    standIn.event("ch" + channel + " " + new String(data, StandardCharsets.UTF_8));
                }
            }
        } catch (IOException e) {
            standIn.event("chat closed " + sessionId);
        }
    }

    /**
     * Reads a relay socket's frames until the stream ends. The data of each channel in {@code channels} is joined
     * and cut into whole RC packets, each handed to the handler; frames of other channels are skipped.
     */
    static void readPackets(DataInputStream frames, Set<Integer> channels, PacketHandler handler)
            throws IOException, DataFormatException {
        byte[] header = new byte[8];
        Map<Integer, byte[]> buffers = new HashMap<>();   // per channel: the data not yet a whole packet
        for (;;) {
            frames.readFully(header);
            ByteBuffer fields = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
            int channel = fields.getInt();
            byte[] data = RemoteSupportStandIn.readBytes(frames, fields.getInt());
            if (!channels.contains(channel)) {
                continue;
            }
            byte[] pending = buffers.getOrDefault(channel, new byte[0]);
            pending = Arrays.copyOf(pending, pending.length + data.length);
            System.arraycopy(data, 0, pending, pending.length - data.length, data.length);
            int offset = 0;
            while (pending.length - offset >= 8) {
                PacketReader reader = new PacketReader(pending, offset);
                if (reader.getTotalLength() > pending.length - offset) {
                    break;
                }
                handler.onPacket(reader, Arrays.copyOfRange(pending, offset, offset + reader.getTotalLength()));
                offset += reader.getTotalLength();
            }
            buffers.put(channel, Arrays.copyOfRange(pending, offset, pending.length));
        }
    }

    @Override
    public String command(String verb, String argument) throws IOException {
        switch (verb) {
            case "join":
                technician = argument;
                send(new NickMessage(new Technician(argument)).serialize());
                send(new SessionParams("InitialChatState@1\n").serialize());
                break;
            case "chat":
                send(new ChatMessage(argument).serialize());
                break;
            case "typing":
                send(new TypingMessage().serialize());
                break;
            case "url":
                send(new UrlMessage(argument).serialize());
                break;
            case "hold":
                send(new HoldMessage().serialize());
                break;
            case "transfer":
                send(new TransferMessage().serialize());
                break;
            case "consoleclosed":
                send(new TechCloseMessage().serialize());
                break;
            case "deviceinfo":
                String[] typeAndData = argument.split(" ", 2);
                send(3, new ChatActionRequest(++requests, typeAndData[0], typeAndData.length > 1 ? typeAndData[1] : "").serialize());
                break;
            case "close":
                send(new SessionClosedByTechMessage().serialize());
                standIn.end(sessionId);
                break;
            default:
                String camera = CameraConsole.command(standIn, this, sessionId, verb, argument);
                camera = camera != null ? camera : ScreenConsole.command(standIn, this, sessionId, verb, argument);
                return camera != null ? camera
                        : "not on the gateway transport; commands: " + RemoteSupportStandIn.HELP + " | " + CameraConsole.HELP
                        + " | " + ScreenConsole.HELP;
        }
        return "sent " + verb;
    }

    @Override
    public void drop() {
        try {
            control.close();
            if (chatSocket != null) {
                chatSocket.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }

    /** Asks the SDK for another relay socket, opened with the given command. */
    void requestSocket(String command) throws IOException {
        write("REQDATASOCK " + command + "\nrelay\nmedia\n");
    }

    private void send(String message) throws IOException {
        send(2, message);
    }

    /** One text message on a channel, in packets of at most 5840 bytes. */
    private synchronized void send(int channel, String message) throws IOException {
        if (chat == null) {
            throw new IOException("the chat socket is not connected");
        }
        byte[] data = message.getBytes(StandardCharsets.UTF_8);
        for (int start = 0; start < data.length; start += MAX_PACKET) {
            byte[] part = Arrays.copyOfRange(data, start, Math.min(data.length, start + MAX_PACKET));
            chat.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(channel).putInt(part.length).array());
            chat.write(part);
        }
        chat.flush();
    }

    private synchronized void write(String line) throws IOException {
        OutputStream out = control.getOutputStream();
        out.write(line.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}
