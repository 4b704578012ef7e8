package a.b.a.a.a.a.a;

/**
 * Stand-in replacement for the SDK's SASL library (obfuscated name a.b.a.a.a.a.a.g): gives a SASL
 * client the name and password to log in with.
 */
public interface g {
    String getName();

    String getPassword();
}
