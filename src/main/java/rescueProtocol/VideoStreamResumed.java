// Table VideoStreamResumed of rescueProtocol.fbs, in the layout flatc 2.0.8 writes; Builder by hand.

package rescueProtocol;

import java.nio.*;
import com.google.flatbuffers.*;

public final class VideoStreamResumed extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public VideoStreamResumed __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public static void startVideoStreamResumed(FlatBufferBuilder builder) { builder.startTable(0); }
  public static int endVideoStreamResumed(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  /** Collects the fields; Payload.asPayload wraps it, the message writes it. */
  public static class Builder implements Payload.Member {
    @Override public byte type() { return Payload.VideoStreamResumed; }
    @Override public int build(FlatBufferBuilder builder) { startVideoStreamResumed(builder); return endVideoStreamResumed(builder); }
  }
}
