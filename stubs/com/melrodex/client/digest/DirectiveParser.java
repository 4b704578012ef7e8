package com.melrodex.client.digest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.security.sasl.SaslException;

/**
 * Stand-in replacement (the SDK's DIGEST-MD5 library): reads the directives of a DIGEST-MD5
 * challenge, name=value or name="quoted value" separated by commas (RFC 2831).
 */
class DirectiveParser {
    private final String text;
    private final List<AuthDirective> directives = new ArrayList<AuthDirective>();

    DirectiveParser(byte[] buf) {
        text = new String(buf, StandardCharsets.UTF_8);
    }

    void parse() throws SaslException {
        int i = 0;
        int len = text.length();
        while (i < len) {
            while (i < len && (text.charAt(i) == ',' || Character.isWhitespace(text.charAt(i)))) {
                i++;
            }
            if (i == len) {
                break;
            }
            int eq = text.indexOf('=', i);
            if (eq < 0) {
                throw new SaslException("Directive without value: " + text.substring(i));
            }
            String name = text.substring(i, eq).trim();
            StringBuilder value = new StringBuilder();
            i = eq + 1;
            if (i < len && text.charAt(i) == '"') {
                for (i++; i < len && text.charAt(i) != '"'; i++) {
                    value.append(text.charAt(i) == '\\' ? text.charAt(++i) : text.charAt(i));
                }
                if (i++ == len) {
                    throw new SaslException("Unterminated value of " + name);
                }
            } else {
                for (; i < len && text.charAt(i) != ','; i++) {
                    value.append(text.charAt(i));
                }
            }
            // Every directive is kept in order, repeats included; this stub makes no check on the
            // directives RFC 2831 allows only once.
            directives.add(new AuthDirective(name, value.toString().trim(), directives.size()));
        }
    }

    Iterator<AuthDirective> getDirectives() {
        return directives.iterator();
    }
}
