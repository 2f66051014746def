package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Socket handler for the "CHAT" type. Each accepted socket gets its own RescueConnection wrapped
 * in a ChatConnection.
 */
public class GuestSession extends SocketHandler {

    private static final String TYPE = "CHAT";

    public static final int PORT = 19000;
    private Executor executor;

    private final List<PacketHandler> packetHandlers;
    private final EventDispatcher dispatcher;
    private final RescueChannel.RescueChannelFactory channelFactory;

    public GuestSession(Executor executor,
                        List<PacketHandler> packetHandlers,
                        EventDispatcher dispatcher,
                        RescueChannel.RescueChannelFactory channelFactory) {
        super(TYPE);
        this.executor = executor;
        this.packetHandlers = packetHandlers;
        this.dispatcher = dispatcher;
        this.channelFactory = channelFactory;
    }

    @Override
    protected StartableService createConnection(SocketChannel channel) {
        // Every connection is created with the packet handler list this session was built with.
        RescueConnection connection = channelFactory.create(channel, TYPE, packetHandlers);

        return new ChatConnection(executor, dispatcher, channel, connection);
    }


    /**
     * Sends an FXLOG line to the packet handlers with id 2.
     * @param type the type of the log message
     * @param dllName the name of the dll where the message comes from
     * @param sourceFile the name of the source file where the message comes from
     * @param lineNumber the line number of the source which generated the message
     * @param message the actual message, sent hex encoded
     * @param data the data of the message
     */
    @Deprecated
    public void sendLog(int type, String dllName, String sourceFile,
            long lineNumber, byte[] message, String data) {
        // Null arguments and a null hex result become empty strings, so the line never contains
        // "null".
        String hexData = ConversionUtils.toHex(message);
        if (hexData == null)
            hexData = "";
        if (dllName == null)
            dllName = "";
        if (sourceFile == null)
            sourceFile = "";
        if (data == null)
            data = "";
        for (PacketHandler packetHandler : packetHandlers) {
            if (packetHandler.id() == 2) {
                packetHandler.onEvent("FXLOG:%d:%s:%s:%d:%s:%s\n", type, dllName, sourceFile, lineNumber, hexData, data);
            }
        }
    }
}
