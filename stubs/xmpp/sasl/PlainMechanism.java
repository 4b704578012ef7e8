package xmpp.sasl;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in replacement for the push SDK's SASL library: the PLAIN mechanism (RFC 4616): authzid
 * NUL name NUL password, sent at once.
 */
public class PlainMechanism implements SaslClient {
    private final String authorizationId;
    private final CredentialsHandler handler;

    public PlainMechanism(String authorizationId, CredentialsHandler handler) {
        this.authorizationId = authorizationId;
        this.handler = handler;
    }

    @Override
    public boolean hasInitialResponse() {
        return true;
    }

    @Override
    public byte[] evaluateChallenge(byte[] challenge) {
        String authzid = authorizationId == null ? "" : authorizationId;
        return (authzid + '\0' + handler.getName() + '\0' + handler.getPassword()).getBytes(StandardCharsets.UTF_8);
    }
}
