// A value of one of rescueProtocol.fbs's unions, as the SDK passes it around (Payload).
package rescueProtocol;

public interface Union {
}
