// Ellipse of rescueProtocol.fbs, in the layout flatc 2.0.8 writes.

package rescueProtocol;

import java.nio.*;
import com.google.flatbuffers.*;

public final class Ellipse extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Ellipse __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public Point center() { return center(new Point()); }
  public Point center(Point obj) { int o = __offset(4); return o != 0 ? obj.__assign(o + bb_pos, bb) : null; }
  public float radiusX() { int o = __offset(6); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
  public float radiusY() { int o = __offset(8); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }

  public static void startEllipse(FlatBufferBuilder builder) { builder.startTable(3); }
  public static void addCenter(FlatBufferBuilder builder, int centerOffset) { builder.addStruct(0, centerOffset, 0); }
  public static void addRadiusX(FlatBufferBuilder builder, float radiusX) { builder.addFloat(1, radiusX, 0.0f); }
  public static void addRadiusY(FlatBufferBuilder builder, float radiusY) { builder.addFloat(2, radiusY, 0.0f); }
  public static int endEllipse(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
