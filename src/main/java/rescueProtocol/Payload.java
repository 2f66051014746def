// Union Payload of rescueProtocol.fbs: flatc 2.0.8's type constants, and by hand the payload
// object the SDK sends (a table builder and its type) and the visitor it receives with.
package rescueProtocol;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Payload implements Union {
  public static final byte NONE = 0;
  public static final byte Heartbeat = 1;
  public static final byte ClientConnecting = 2;
  public static final byte ClientReconnecting = 3;
  public static final byte ClientDisconnecting = 4;
  public static final byte ClientConnectAccepted = 5;
  public static final byte ClientConnectRejected = 6;
  public static final byte ClientReconnectAccepted = 7;
  public static final byte ClientReconnectRejected = 8;
  public static final byte PickedUp = 9;
  public static final byte Ended = 10;
  public static final byte PutOnTechnicalHold = 11;
  public static final byte TakeOffTechnicalHold = 12;
  public static final byte MediaMessage = 13;
  public static final byte VideoStreamPaused = 14;
  public static final byte VideoStreamResumed = 15;
  public static final byte VideoStreamFrozen = 16;
  public static final byte VideoStreamUnfrozen = 17;
  public static final byte DrawingCompleted = 18;
  public static final byte DrawingsErased = 19;
  public static final byte Acknowledgement = 25;

  public static final String[] names = { "NONE", "Heartbeat", "ClientConnecting", "ClientReconnecting", "ClientDisconnecting", "ClientConnectAccepted", "ClientConnectRejected", "ClientReconnectAccepted", "ClientReconnectRejected", "PickedUp", "Ended", "PutOnTechnicalHold", "TakeOffTechnicalHold", "MediaMessage", "VideoStreamPaused", "VideoStreamResumed", "VideoStreamFrozen", "VideoStreamUnfrozen", "DrawingCompleted", "DrawingsErased", "", "", "", "", "", "Acknowledgement", };

  public static String name(int e) { return names[e]; }

  /** The builder of a table that can be a payload. */
  public interface Member {
    byte type();
    int build(FlatBufferBuilder builder);
  }

  private final Member member;

  private Payload(Member member) {
    this.member = member;
  }

  public static Payload asPayload(Member member) {
    return new Payload(member);
  }

  public byte type() {
    return member.type();
  }

  public int build(FlatBufferBuilder builder) {
    return member.build(builder);
  }

  /** One method a payload type; each does nothing until overridden. */
  public static class Visitor {
    public void visitHeartbeat(Heartbeat heartbeat) { }
    public void visitClientConnecting(ClientConnecting clientConnecting) { }
    public void visitClientReconnecting(ClientReconnecting clientReconnecting) { }
    public void visitClientDisconnecting(ClientDisconnecting clientDisconnecting) { }
    public void visitClientConnectAccepted(ClientConnectAccepted clientConnectAccepted) { }
    public void visitClientConnectRejected(ClientConnectRejected clientConnectRejected) { }
    public void visitClientReconnectAccepted(ClientReconnectAccepted clientReconnectAccepted) { }
    public void visitClientReconnectRejected(ClientReconnectRejected clientReconnectRejected) { }
    public void visitPickedUp(PickedUp pickedUp) { }
    public void visitEnded(Ended ended) { }
    public void visitPutOnTechnicalHold(PutOnTechnicalHold putOnTechnicalHold) { }
    public void visitTakeOffTechnicalHold(TakeOffTechnicalHold takeOffTechnicalHold) { }
    public void visitMediaMessage(MediaMessage mediaMessage) { }
    public void visitVideoStreamPaused(VideoStreamPaused videoStreamPaused) { }
    public void visitVideoStreamResumed(VideoStreamResumed videoStreamResumed) { }
    public void visitVideoStreamFrozen(VideoStreamFrozen videoStreamFrozen) { }
    public void visitVideoStreamUnfrozen(VideoStreamUnfrozen videoStreamUnfrozen) { }
    public void visitDrawingCompleted(DrawingCompleted drawingCompleted) { }
    public void visitDrawingsErased(DrawingsErased drawingsErased) { }
    public void visitAcknowledgement(Acknowledgement acknowledgement) { }
  }

  static void accept(Message message, Visitor visitor) {
    switch (message.payloadType()) {
      case Heartbeat: visitor.visitHeartbeat(read(message, new Heartbeat())); break;
      case ClientConnecting: visitor.visitClientConnecting(read(message, new ClientConnecting())); break;
      case ClientReconnecting: visitor.visitClientReconnecting(read(message, new ClientReconnecting())); break;
      case ClientDisconnecting: visitor.visitClientDisconnecting(read(message, new ClientDisconnecting())); break;
      case ClientConnectAccepted: visitor.visitClientConnectAccepted(read(message, new ClientConnectAccepted())); break;
      case ClientConnectRejected: visitor.visitClientConnectRejected(read(message, new ClientConnectRejected())); break;
      case ClientReconnectAccepted: visitor.visitClientReconnectAccepted(read(message, new ClientReconnectAccepted())); break;
      case ClientReconnectRejected: visitor.visitClientReconnectRejected(read(message, new ClientReconnectRejected())); break;
      case PickedUp: visitor.visitPickedUp(read(message, new PickedUp())); break;
      case Ended: visitor.visitEnded(read(message, new Ended())); break;
      case PutOnTechnicalHold: visitor.visitPutOnTechnicalHold(read(message, new PutOnTechnicalHold())); break;
      case TakeOffTechnicalHold: visitor.visitTakeOffTechnicalHold(read(message, new TakeOffTechnicalHold())); break;
      case MediaMessage: visitor.visitMediaMessage(read(message, new MediaMessage())); break;
      case VideoStreamPaused: visitor.visitVideoStreamPaused(read(message, new VideoStreamPaused())); break;
      case VideoStreamResumed: visitor.visitVideoStreamResumed(read(message, new VideoStreamResumed())); break;
      case VideoStreamFrozen: visitor.visitVideoStreamFrozen(read(message, new VideoStreamFrozen())); break;
      case VideoStreamUnfrozen: visitor.visitVideoStreamUnfrozen(read(message, new VideoStreamUnfrozen())); break;
      case DrawingCompleted: visitor.visitDrawingCompleted(read(message, new DrawingCompleted())); break;
      case DrawingsErased: visitor.visitDrawingsErased(read(message, new DrawingsErased())); break;
      case Acknowledgement: visitor.visitAcknowledgement(read(message, new Acknowledgement())); break;
      default: break;
    }
  }

  private static <T extends Table> T read(Message message, T table) {
    message.payload(table);
    return table;
  }
}
