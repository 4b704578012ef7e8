package xmpp.sasl;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

import javax.security.sasl.SaslException;

public class SaslClientRegistry {


    /**
     * Creates a SASL client for the given list of mechanisms and properties,
     * or returns null if the factory supports none of them.
     *
     * @see SaslMechanismSelector#createSaslClient(
     *String[], String, String, String, Map, CredentialsHandler)
     */
    public static SaslClient createSaslClient(String mechanisms[], String serviceName,
                                                   String host, String userName, Map<String, ?> props,
                                                   CredentialsHandler cbh) throws SaslException {
        // A null list is rejected with a NullPointerException. An empty list yields null.
        if (mechanisms == null) {
            throw new NullPointerException("auth.33");
        }

        // check that at least one requested mechanism is supported before creating a client
        boolean supported = false;
        // getFactories always holds exactly one selector, so nextElement does not throw here.
        SaslMechanismSelector factory = getFactories().nextElement();
        String[] factoryMechs = factory.getMechanisms(null);
        if (factoryMechs != null) {
            for (int j = 0; j < factoryMechs.length; j++) {
                for (int i = 0; i < mechanisms.length; i++) {
                    // The break leaves only the inner loop and the outer loop keeps scanning. The
                    // result is the same, since supported never goes back to false.
                    if (factoryMechs[j].equals(mechanisms[i])) {
                        supported = true;
                        break;
                    }
                }
            }
        }

        // if this Sasl mechanism is supported then return it, else return null
        return supported ? factory.createSaslClient(mechanisms, serviceName, host, userName,
                props, cbh)
                : null;
    }

    /**
     * Builds a fresh one-entry table on every call, and only its keys are returned.
     */
    public static Enumeration<SaslMechanismSelector> getFactories() {
        Hashtable<SaslMechanismSelector, Object> h = new Hashtable<>();
        h.put(new SaslMechanismSelector(), new Object());
        return h.keys();
    }
}
