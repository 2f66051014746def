// Table ClientConnectAccepted of rescueProtocol.fbs, in the layout flatc 2.0.8 writes; Builder by hand.

package rescueProtocol;

import java.nio.*;
import com.google.flatbuffers.*;

public final class ClientConnectAccepted extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public ClientConnectAccepted __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public static void startClientConnectAccepted(FlatBufferBuilder builder) { builder.startTable(0); }
  public static int endClientConnectAccepted(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  /** Collects the fields; Payload.asPayload wraps it, the message writes it. */
  public static class Builder implements Payload.Member {
    @Override public byte type() { return Payload.ClientConnectAccepted; }
    @Override public int build(FlatBufferBuilder builder) { startClientConnectAccepted(builder); return endClientConnectAccepted(builder); }
  }
}
