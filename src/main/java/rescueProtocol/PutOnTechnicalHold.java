// Table PutOnTechnicalHold of rescueProtocol.fbs, in the layout flatc 2.0.8 writes; Builder by hand.

package rescueProtocol;

import java.nio.*;
import com.google.flatbuffers.*;

public final class PutOnTechnicalHold extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public PutOnTechnicalHold __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public static void startPutOnTechnicalHold(FlatBufferBuilder builder) { builder.startTable(0); }
  public static int endPutOnTechnicalHold(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  /** Collects the fields; Payload.asPayload wraps it, the message writes it. */
  public static class Builder implements Payload.Member {
    @Override public byte type() { return Payload.PutOnTechnicalHold; }
    @Override public int build(FlatBufferBuilder builder) { startPutOnTechnicalHold(builder); return endPutOnTechnicalHold(builder); }
  }
}
