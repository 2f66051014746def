// Color of rescueProtocol.fbs, in the layout flatc 2.0.8 writes.

package rescueProtocol;

import java.nio.*;
import com.google.flatbuffers.*;

public final class Color extends Struct {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Color __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public int r() { return bb.get(bb_pos + 0) & 0xFF; }
  public int g() { return bb.get(bb_pos + 1) & 0xFF; }
  public int b() { return bb.get(bb_pos + 2) & 0xFF; }
  public int a() { return bb.get(bb_pos + 3) & 0xFF; }

  public static int createColor(FlatBufferBuilder builder, int r, int g, int b, int a) {
    builder.prep(1, 4);
    builder.putByte((byte) a);
    builder.putByte((byte) b);
    builder.putByte((byte) g);
    builder.putByte((byte) r);
    return builder.offset();
  }
}
