package xmpp.sasl;

import javax.security.sasl.SaslException;

/**
 * Stand-in replacement for the push SDK's SASL library: a SASL client mechanism.
 */
public interface SaslClient {
    /** Whether the client speaks first, with the answer to an empty challenge. */
    boolean hasInitialResponse();

    /** The answer to the server's challenge. */
    byte[] evaluateChallenge(byte[] challenge) throws SaslException;
}
