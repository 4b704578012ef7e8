package xmpp.client;

import android.util.Base64;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import xmpp.sasl.CredentialsHandler;
import xmpp.sasl.SaslClient;
import xmpp.sasl.SaslClientRegistry;

/**
 * Stand-in replacement for the push SDK's XMPP client library: a connection's SASL login, by the
 * first preferred mechanism the server offers.
 */
public class SaslAuthentication implements CredentialsHandler {
    static final String NS = "urn:ietf:params:xml:ns:xmpp-sasl";
    private static final List<String> PREFERRED = new ArrayList<String>(Arrays.asList("DIGEST-MD5", "PLAIN"));
    private final Connection connection;
    private String username;
    private String password;
    private SaslClient client;
    private Boolean result;
    private String condition;

    SaslAuthentication(Connection connection) {
        this.connection = connection;
    }

    /** Prefers this mechanism to all others. */
    public static synchronized void preferMechanism(String mechanism) {
        PREFERRED.remove(mechanism);
        PREFERRED.add(0, mechanism);
    }

    synchronized void authenticate(String username, String password, List<String> offered) throws XmppException {
        this.username = username;
        this.password = password;
        result = null;
        String mechanism = null;
        synchronized (SaslAuthentication.class) {
            for (String m : PREFERRED) {
                if (offered.contains(m)) {
                    mechanism = m;
                    break;
                }
            }
        }
        if (mechanism == null) {
            throw new XmppException("No SASL mechanism in common: " + offered, null);
        }
        try {
            client = SaslClientRegistry.createSaslClient(new String[]{mechanism}, username, "xmpp",
                    connection.config.serviceName, new HashMap<String, Object>(), this);
            String initial = client.hasInitialResponse() ? encode(client.evaluateChallenge(new byte[0])) : "";
            connection.write("<auth mechanism=\"" + mechanism + "\" xmlns=\"" + NS + "\">" + initial + "</auth>");
            long end = System.currentTimeMillis() + XmppSettings.getReplyTimeout();
            for (long left = XmppSettings.getReplyTimeout(); result == null && left > 0; left = end - System.currentTimeMillis()) {
                wait(left);
            }
        } catch (IOException e) {
            throw new XmppException("SASL " + mechanism + " failed", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (!Boolean.TRUE.equals(result)) {
            throw new XmppException("SASL authentication failed: " + (result == null ? "no answer" : condition), null);
        }
    }

    void challenge(String data) {
        try {
            byte[] response = client.evaluateChallenge(Base64.decode(data, Base64.DEFAULT));
            connection.write("<response xmlns=\"" + NS + "\">" + encode(response) + "</response>");
        } catch (IOException e) {
            authenticationFailed(e.getMessage());
        }
    }

    synchronized void success() {
        result = Boolean.TRUE;
        notifyAll();
    }

    /** Fails the login in progress, with the reason given (may be null). */
    public synchronized void authenticationFailed(String condition) {
        this.condition = condition;
        result = Boolean.FALSE;
        notifyAll();
    }

    private static String encode(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    @Override
    public String getName() {
        return username;
    }

    @Override
    public String getPassword() {
        return password;
    }
}
