// Table PickedUp of rescueProtocol.fbs, in the layout flatc 2.0.8 writes; Builder by hand.

package rescueProtocol;

import java.nio.*;
import com.google.flatbuffers.*;

public final class PickedUp extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public PickedUp __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public static void startPickedUp(FlatBufferBuilder builder) { builder.startTable(0); }
  public static int endPickedUp(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  /** Collects the fields; Payload.asPayload wraps it, the message writes it. */
  public static class Builder implements Payload.Member {
    @Override public byte type() { return Payload.PickedUp; }
    @Override public int build(FlatBufferBuilder builder) { startPickedUp(builder); return endPickedUp(builder); }
  }
}
