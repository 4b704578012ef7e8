package com.melrodex.client.digest;

import xmpp.sasl.CredentialsHandler;
import xmpp.sasl.SaslClient;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.security.sasl.SaslException;

/**
 * Stand-in replacement (the SDK's DIGEST-MD5 library): the DIGEST-MD5 client of RFC 2831, qop
 * auth. The first challenge is answered with the digest response; the second carries the server's
 * rspauth, which is checked.
 */
public class DigestMd5Mechanism implements SaslClient {
    private final String authorizationId;
    private final String digestUri;
    private final CredentialsHandler handler;
    private String expectedRspAuth;

    private DigestMd5Mechanism(String authorizationId, String digestUri, CredentialsHandler handler) {
        this.authorizationId = authorizationId;
        this.digestUri = digestUri;
        this.handler = handler;
    }

    public static SaslClient createMechanism(String authorizationId, String protocol, String serverName,
                                      Map<String, ?> props, CredentialsHandler handler) {
        return new DigestMd5Mechanism(authorizationId, protocol + "/" + serverName, handler);
    }

    @Override
    public boolean hasInitialResponse() {
        return false;
    }

    @Override
    public byte[] evaluateChallenge(byte[] challenge) throws SaslException {
        if (expectedRspAuth != null) {
            String rspAuth = new DigestResponseAuth(challenge).getRspAuth();
            if (!expectedRspAuth.equals(rspAuth)) {
                throw new SaslException("Server response-auth does not match.");
            }
            return new byte[0];
        }
        DirectiveParser parser = new DirectiveParser(challenge);
        parser.parse();
        Map<String, String> directives = new HashMap<String, String>();
        for (Iterator<AuthDirective> it = parser.getDirectives(); it.hasNext(); ) {
            AuthDirective d = it.next();
            directives.put(d.getName(), d.getValue());
        }
        // A repeated nonce keeps only its last value, and algorithm and qop-options are never
        // checked, whereas RFC 2831 has the client abort when nonce or algorithm is missing or
        // appears more than once.
        String nonce = directives.get("nonce");
        if (nonce == null) {
            throw new SaslException("Missing nonce directive.");
        }
        String realm = directives.containsKey("realm") ? directives.get("realm") : "";
        String user = handler.getName();
        byte[] cnonceBytes = new byte[16];
        new SecureRandom().nextBytes(cnonceBytes);
        String cnonce = hex(cnonceBytes);
        String authzid = authorizationId == null || authorizationId.equals(user) ? null : authorizationId;
        // Name, realm and password are always hashed as UTF-8, whereas RFC 2831, with
        // charset=utf-8 sent, first converts them to ISO 8859-1 when every character fits.
        byte[] userHash = md5(user + ":" + realm + ":" + handler.getPassword());
        String a1 = new String(userHash, StandardCharsets.ISO_8859_1) + ":" + nonce + ":" + cnonce
                + (authzid == null ? "" : ":" + authzid);
        String ha1 = hex(md5Latin1(a1));
        String tail = nonce + ":00000001:" + cnonce + ":auth:";
        String response = hex(md5(ha1 + ":" + tail + hex(md5("AUTHENTICATE:" + digestUri))));
        expectedRspAuth = hex(md5(ha1 + ":" + tail + hex(md5(":" + digestUri))));
        return ("username=\"" + user + "\",realm=\"" + realm + "\",nonce=\"" + nonce + "\",cnonce=\"" + cnonce
                + "\",nc=00000001,qop=auth,digest-uri=\"" + digestUri + "\",response=" + response + ",charset=utf-8"
                + (authzid == null ? "" : ",authzid=\"" + authzid + "\"")).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] md5(String s) {
        return digest(s.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] md5Latin1(String s) {
        return digest(s.getBytes(StandardCharsets.ISO_8859_1));
    }

    private static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
