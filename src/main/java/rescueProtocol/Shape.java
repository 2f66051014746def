// Union Shape of rescueProtocol.fbs: flatc 2.0.8's type constants, and by hand its visitor.
package rescueProtocol;

public final class Shape {
  private Shape() { }
  public static final byte NONE = 0;
  public static final byte Rect = 1;
  public static final byte Ellipse = 2;

  /** One method a shape type; each does nothing until overridden. */
  public static class Visitor {
    public void visitRect(Rect rect) { }
    public void visitEllipse(Ellipse ellipse) { }
  }

  static void accept(Drawing drawing, Visitor visitor) {
    switch (drawing.shapeType()) {
      case Rect: visitor.visitRect((Rect) drawing.shape(new Rect())); break;
      case Ellipse: visitor.visitEllipse((Ellipse) drawing.shape(new Ellipse())); break;
      default: break;
    }
  }
}
