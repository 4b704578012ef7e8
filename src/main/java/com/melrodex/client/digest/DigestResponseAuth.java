package com.melrodex.client.digest;

import java.util.Iterator;

import javax.security.sasl.SaslException;

/**
 * This class is responsible for parsing the response from the server.
 * <p>
 * Contains:
 * <ul>
 * <li>{@code rspauth} - required</li>
 * </ul>
 */
class DigestResponseAuth {
    // instance variables
    private String rspAuth = null;

    /**
     * Class constructor.
     *
     * @param buf response as a byte array
     */
    DigestResponseAuth(byte[] buf) {
        DirectiveParser digestParser = new DirectiveParser(buf);
        // This constructor never throws the parse exception. Callers learn of failure only through
        // a null getRspAuth.
        try {
            digestParser.parse();
            parseDirectives(digestParser);
        } catch (SaslException e) {
            // a missing or unparsable rspauth leaves the value null
        }
    }

    public String getRspAuth() {
        return rspAuth;
    }

    // parse all directives for one needed directive ("rspauth")
    void parseDirectives(DirectiveParser dp) throws SaslException {
        // If rspauth appears more than once, the last value wins. The match is case-sensitive, so
        // "RSPAUTH" is not recognised.
        for (Iterator<AuthDirective> it = dp.getDirectives(); it.hasNext(); ) {
            AuthDirective ad = it.next();
            if (ad.getName().equals("rspauth"))
                rspAuth = ad.getValue();
        }
        if (rspAuth == null)
            throw new SaslException("Missing response-auth directive.");
    }
}
