// DrawingCompleted of rescueProtocol.fbs, in the layout flatc 2.0.8 writes.

package rescueProtocol;

import java.nio.*;
import com.google.flatbuffers.*;

public final class DrawingCompleted extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public DrawingCompleted __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public int drawingId() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public Drawing drawing() { return drawing(new Drawing()); }
  public Drawing drawing(Drawing obj) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }

  public static int createDrawingCompleted(FlatBufferBuilder builder,
      int drawingId,
      int drawingOffset) {
    builder.startTable(2);
    DrawingCompleted.addDrawing(builder, drawingOffset);
    DrawingCompleted.addDrawingId(builder, drawingId);
    return DrawingCompleted.endDrawingCompleted(builder);
  }

  public static void startDrawingCompleted(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addDrawingId(FlatBufferBuilder builder, int drawingId) { builder.addInt(0, drawingId, 0); }
  public static void addDrawing(FlatBufferBuilder builder, int drawingOffset) { builder.addOffset(1, drawingOffset, 0); }
  public static int endDrawingCompleted(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
