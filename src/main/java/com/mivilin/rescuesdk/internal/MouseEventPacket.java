package com.mivilin.rescuesdk.internal;

/**
 * A packet carrying a mouse event with the following data.
 * <ul>
 *  <li>x and y are the coordinates of the target</li>
 *  <li>action</li>
 *  <li>button</li>
 *  <li>clickCount: the number of clicks</li>
 * </ul>
 */
@SuppressWarnings("unused")
public class MouseEventPacket implements ParsedPacket {
    /**
     * Only the parse side is implemented here; there is no toBytes.
     */
    private int x;
    private int y;
    private int action;
    private int button;
    private int clickCount;

    /**
     * Constructor for MouseEventPacket class.
     *
     * @param x          x-position of event
     * @param y          y-position of event
     * @param action     action
     * @param button     button
     * @param clickCount number of click count
     */
    public MouseEventPacket(int x, int y, int action, int button, int clickCount) {
        // Argument order matches the wire order the reader uses below.
        this.x = x;
        this.y = y;
        this.action = action;
        this.button = button;
        this.clickCount = clickCount;
    }

    /**
     * Five ints read in wire order: x, y, action, button, clickCount. Changing this order breaks
     * decoding of every field after the change.
     */
    private MouseEventPacket(PacketReader reader) {
        x = reader.readInt();
        y = reader.readInt();
        action = reader.readInt();
        button = reader.readInt();
        clickCount = reader.readInt();
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getAction() {
        return action;
    }

    public int getButton() {
        return button;
    }

    public int getClickCount() {
        return clickCount;
    }

    /**
     * A class to create MouseEvents.
     */
    public static class MouseEventFactory implements PacketFactory {
        @Override
        public ParsedPacket read(PacketReader reader) {
            return create(reader);
        }

        /**
         * Creates a new mouse event.
         *
         * @param reader Source.
         * @return Packet.
         */
        public MouseEventPacket create(PacketReader reader) {
            return new MouseEventPacket(reader);
        }
    }
}
