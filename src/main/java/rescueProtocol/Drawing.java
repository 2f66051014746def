// Drawing of rescueProtocol.fbs, in the layout flatc 2.0.8 writes.

package rescueProtocol;

import java.nio.*;
import com.google.flatbuffers.*;

public final class Drawing extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Drawing __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public byte shapeType() { int o = __offset(4); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public Table shape(Table obj) { int o = __offset(6); return o != 0 ? __union(obj, o + bb_pos) : null; }
  public float brushWidth() { int o = __offset(8); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
  public Color brushColor() { return brushColor(new Color()); }
  public Color brushColor(Color obj) { int o = __offset(10); return o != 0 ? obj.__assign(o + bb_pos, bb) : null; }
  public Color fillColor() { return fillColor(new Color()); }
  public Color fillColor(Color obj) { int o = __offset(12); return o != 0 ? obj.__assign(o + bb_pos, bb) : null; }

  public static void startDrawing(FlatBufferBuilder builder) { builder.startTable(5); }
  public static void addShapeType(FlatBufferBuilder builder, byte shapeType) { builder.addByte(0, shapeType, 0); }
  public static void addShape(FlatBufferBuilder builder, int shapeOffset) { builder.addOffset(1, shapeOffset, 0); }
  public static void addBrushWidth(FlatBufferBuilder builder, float brushWidth) { builder.addFloat(2, brushWidth, 0.0f); }
  public static void addBrushColor(FlatBufferBuilder builder, int brushColorOffset) { builder.addStruct(3, brushColorOffset, 0); }
  public static void addFillColor(FlatBufferBuilder builder, int fillColorOffset) { builder.addStruct(4, fillColorOffset, 0); }
  public static int endDrawing(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  /** Dispatches the shape to the visitor method of its type. */
  public void acceptShapeVisitor(Shape.Visitor visitor) { Shape.accept(this, visitor); }
}
