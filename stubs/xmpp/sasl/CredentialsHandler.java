package xmpp.sasl;

/**
 * Stand-in replacement for the push SDK's SASL library: gives a SASL client the name and password
 * to log in with.
 */
public interface CredentialsHandler {
    String getName();

    String getPassword();
}
