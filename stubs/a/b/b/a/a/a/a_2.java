package a.b.b.a.a.a;

import a.b.a.a.a.a.a.g;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in replacement for the SDK's SASL library (obfuscated name a.b.b.a.a.a.a): the PLAIN
 * mechanism (RFC 4616): authzid NUL name NUL password, sent at once.
 */
public class a_2 implements a.b.a.a.a.b.a_2 {
    private final String authorizationId;
    private final g handler;

    public a_2(String authorizationId, g handler) {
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
