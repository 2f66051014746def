// Table Acknowledgement of rescueProtocol.fbs, in the layout flatc 2.0.8 writes; Builder by hand.

package rescueProtocol;

import java.nio.*;
import com.google.flatbuffers.*;

public final class Acknowledgement extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Acknowledgement __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public long sequenceId() { int o = __offset(4); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

  public static int createAcknowledgement(FlatBufferBuilder builder,
      long sequenceId) {
    builder.startTable(1);
    Acknowledgement.addSequenceId(builder, sequenceId);
    return Acknowledgement.endAcknowledgement(builder);
  }

  public static void startAcknowledgement(FlatBufferBuilder builder) { builder.startTable(1); }
  public static void addSequenceId(FlatBufferBuilder builder, long sequenceId) { builder.addLong(0, sequenceId, 0L); }
  public static int endAcknowledgement(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  /** Collects the fields; Payload.asPayload wraps it, the message writes it. */
  public static class Builder implements Payload.Member {
    private long sequenceId;
    public Builder sequenceId(long sequenceId) { this.sequenceId = sequenceId; return this; }
    @Override public byte type() { return Payload.Acknowledgement; }
    @Override public int build(FlatBufferBuilder builder) { return createAcknowledgement(builder, sequenceId); }
  }
}
