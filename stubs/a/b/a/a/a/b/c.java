package a.b.a.a.a.b;

import java.io.IOException;

/**
 * Stand-in replacement for the SDK's SASL library (obfuscated name a.b.a.a.a.b.c): a failed SASL
 * step.
 */
public class c extends IOException {
    public c(String message) {
        super(message);
    }
}
