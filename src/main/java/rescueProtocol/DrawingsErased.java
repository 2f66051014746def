// DrawingsErased of rescueProtocol.fbs, in the layout flatc 2.0.8 writes.

package rescueProtocol;

import java.nio.*;
import com.google.flatbuffers.*;

public final class DrawingsErased extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public DrawingsErased __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public int drawingIds(int j) { int o = __offset(4); return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0; }
  public int drawingIdsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }

  public static int createDrawingsErased(FlatBufferBuilder builder,
      int drawingIdsOffset) {
    builder.startTable(1);
    DrawingsErased.addDrawingIds(builder, drawingIdsOffset);
    return DrawingsErased.endDrawingsErased(builder);
  }

  public static void startDrawingsErased(FlatBufferBuilder builder) { builder.startTable(1); }
  public static void addDrawingIds(FlatBufferBuilder builder, int drawingIdsOffset) { builder.addOffset(0, drawingIdsOffset, 0); }
  public static void startDrawingIdsVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static int endDrawingsErased(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
