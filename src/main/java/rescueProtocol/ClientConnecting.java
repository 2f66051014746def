// Table ClientConnecting of rescueProtocol.fbs, in the layout flatc 2.0.8 writes; Builder by hand.

package rescueProtocol;

import java.nio.*;
import com.google.flatbuffers.*;

public final class ClientConnecting extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public ClientConnecting __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public String sessionId() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }

  public static int createClientConnecting(FlatBufferBuilder builder,
      int sessionIdOffset) {
    builder.startTable(1);
    ClientConnecting.addSessionId(builder, sessionIdOffset);
    return ClientConnecting.endClientConnecting(builder);
  }

  public static void startClientConnecting(FlatBufferBuilder builder) { builder.startTable(1); }
  public static void addSessionId(FlatBufferBuilder builder, int sessionIdOffset) { builder.addOffset(0, sessionIdOffset, 0); }
  public static int endClientConnecting(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  /** Collects the fields; Payload.asPayload wraps it, the message writes it. */
  public static class Builder implements Payload.Member {
    private String sessionId;
    public Builder sessionId(String sessionId) { this.sessionId = sessionId; return this; }
    @Override public byte type() { return Payload.ClientConnecting; }
    @Override public int build(FlatBufferBuilder builder) { return createClientConnecting(builder, builder.createString(sessionId)); }
  }
}
