// Table MediaMessage of rescueProtocol.fbs, in the layout flatc 2.0.8 writes; Builder by hand.

package rescueProtocol;

import java.nio.*;
import com.google.flatbuffers.*;

public final class MediaMessage extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public MediaMessage __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public String content() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }

  public static int createMediaMessage(FlatBufferBuilder builder,
      int contentOffset) {
    builder.startTable(1);
    MediaMessage.addContent(builder, contentOffset);
    return MediaMessage.endMediaMessage(builder);
  }

  public static void startMediaMessage(FlatBufferBuilder builder) { builder.startTable(1); }
  public static void addContent(FlatBufferBuilder builder, int contentOffset) { builder.addOffset(0, contentOffset, 0); }
  public static int endMediaMessage(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  /** Collects the fields; Payload.asPayload wraps it, the message writes it. */
  public static class Builder implements Payload.Member {
    private String content;
    public Builder content(String content) { this.content = content; return this; }
    @Override public byte type() { return Payload.MediaMessage; }
    @Override public int build(FlatBufferBuilder builder) { return createMediaMessage(builder, builder.createString(content)); }
  }
}
