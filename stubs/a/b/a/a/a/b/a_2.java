package a.b.a.a.a.b;

/**
 * Stand-in replacement for the SDK's SASL library (obfuscated name a.b.a.a.a.b.a): a SASL client
 * mechanism.
 */
public interface a_2 {
    /** Whether the client speaks first, with the answer to an empty challenge. */
    boolean hasInitialResponse();

    /** The answer to the server's challenge. */
    byte[] evaluateChallenge(byte[] challenge) throws c;
}
