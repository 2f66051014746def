// Table Message of rescueProtocol.fbs, in the layout flatc 2.0.8 writes; Builder by hand.

package rescueProtocol;

import java.nio.*;
import com.google.flatbuffers.*;

public final class Message extends Table {
  public static Message getRootAsMessage(ByteBuffer _bb) { return getRootAsMessage(_bb, new Message()); }
  public static Message getRootAsMessage(ByteBuffer _bb, Message obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Message __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public Participant from() { return from(new Participant()); }
  public Participant from(Participant obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public Participant to() { return to(new Participant()); }
  public Participant to(Participant obj) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public long timestamp() { int o = __offset(8); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public byte payloadType() { int o = __offset(10); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public Table payload(Table obj) { int o = __offset(12); return o != 0 ? __union(obj, o + bb_pos) : null; }
  public long sequenceId() { int o = __offset(14); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

  public static int createMessage(FlatBufferBuilder builder,
      int fromOffset,
      int toOffset,
      long timestamp,
      byte payloadType,
      int payloadOffset,
      long sequenceId) {
    builder.startTable(6);
    Message.addSequenceId(builder, sequenceId);
    Message.addTimestamp(builder, timestamp);
    Message.addPayload(builder, payloadOffset);
    Message.addTo(builder, toOffset);
    Message.addFrom(builder, fromOffset);
    Message.addPayloadType(builder, payloadType);
    return Message.endMessage(builder);
  }

  public static void startMessage(FlatBufferBuilder builder) { builder.startTable(6); }
  public static void addFrom(FlatBufferBuilder builder, int fromOffset) { builder.addOffset(0, fromOffset, 0); }
  public static void addTo(FlatBufferBuilder builder, int toOffset) { builder.addOffset(1, toOffset, 0); }
  public static void addTimestamp(FlatBufferBuilder builder, long timestamp) { builder.addLong(2, timestamp, 0L); }
  public static void addPayloadType(FlatBufferBuilder builder, byte payloadType) { builder.addByte(3, payloadType, 0); }
  public static void addPayload(FlatBufferBuilder builder, int payloadOffset) { builder.addOffset(4, payloadOffset, 0); }
  public static void addSequenceId(FlatBufferBuilder builder, long sequenceId) { builder.addLong(5, sequenceId, 0L); }
  public static int endMessage(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static void finishMessageBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
  public static void finishSizePrefixedMessageBuffer(FlatBufferBuilder builder, int offset) { builder.finishSizePrefixed(offset); }

  /** Dispatches the payload to the visitor method of its type. */
  public void acceptPayloadVisitor(Payload.Visitor visitor) { Payload.accept(this, visitor); }

  public static class Builder {
    private Participant.Builder from;
    public Builder from(Participant.Builder from) { this.from = from; return this; }
    private Participant.Builder to;
    public Builder to(Participant.Builder to) { this.to = to; return this; }
    private long timestamp;
    public Builder timestamp(long timestamp) { this.timestamp = timestamp; return this; }
    private Payload payload;
    public Builder payload(Payload payload) { this.payload = payload; return this; }
    private long sequenceId;
    public Builder sequenceId(long sequenceId) { this.sequenceId = sequenceId; return this; }
    public int build(FlatBufferBuilder builder) {
      int fromOffset = from == null ? 0 : from.build(builder);
      int toOffset = to == null ? 0 : to.build(builder);
      int payloadOffset = payload == null ? 0 : payload.build(builder);
      byte payloadType = payload == null ? Payload.NONE : payload.type();
      return createMessage(builder, fromOffset, toOffset, timestamp, payloadType, payloadOffset, sequenceId);
    }
  }
}
