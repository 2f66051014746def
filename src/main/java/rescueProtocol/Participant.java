// Table Participant of rescueProtocol.fbs, in the layout flatc 2.0.8 writes; Builder by hand.

package rescueProtocol;

import java.nio.*;
import com.google.flatbuffers.*;

public final class Participant extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Participant __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public String name() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public String id() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public byte type() { int o = __offset(8); return o != 0 ? bb.get(o + bb_pos) : 0; }

  public static int createParticipant(FlatBufferBuilder builder,
      int nameOffset,
      int idOffset,
      byte type) {
    builder.startTable(3);
    Participant.addId(builder, idOffset);
    Participant.addName(builder, nameOffset);
    Participant.addType(builder, type);
    return Participant.endParticipant(builder);
  }

  public static void startParticipant(FlatBufferBuilder builder) { builder.startTable(3); }
  public static void addName(FlatBufferBuilder builder, int nameOffset) { builder.addOffset(0, nameOffset, 0); }
  public static void addId(FlatBufferBuilder builder, int idOffset) { builder.addOffset(1, idOffset, 0); }
  public static void addType(FlatBufferBuilder builder, byte type) { builder.addByte(2, type, 0); }
  public static int endParticipant(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static class Builder {
    private String name;
    public Builder name(String name) { this.name = name; return this; }
    private String id;
    public Builder id(String id) { this.id = id; return this; }
    private byte type;
    public Builder type(byte type) { this.type = type; return this; }
    public int build(FlatBufferBuilder builder) {
      return createParticipant(builder, builder.createString(name), builder.createString(id), type);
    }
  }
}
