// Rect of rescueProtocol.fbs, in the layout flatc 2.0.8 writes.

package rescueProtocol;

import java.nio.*;
import com.google.flatbuffers.*;

public final class Rect extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Rect __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public Point topLeft() { return topLeft(new Point()); }
  public Point topLeft(Point obj) { int o = __offset(4); return o != 0 ? obj.__assign(o + bb_pos, bb) : null; }
  public Point bottomRight() { return bottomRight(new Point()); }
  public Point bottomRight(Point obj) { int o = __offset(6); return o != 0 ? obj.__assign(o + bb_pos, bb) : null; }

  public static void startRect(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addTopLeft(FlatBufferBuilder builder, int topLeftOffset) { builder.addStruct(0, topLeftOffset, 0); }
  public static void addBottomRight(FlatBufferBuilder builder, int bottomRightOffset) { builder.addStruct(1, bottomRightOffset, 0); }
  public static int endRect(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
