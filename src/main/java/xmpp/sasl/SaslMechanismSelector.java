package xmpp.sasl;

import com.melrodex.client.digest.DigestMd5Mechanism;

import java.util.Map;

import javax.security.sasl.SaslException;

/**
 * Creates SASL clients for the PLAIN and DIGEST-MD5 mechanisms.
 */
public class SaslMechanismSelector {


    /**
     * Creates a client for the first supported mechanism in the given list,
     * or returns null if none is supported.
     */
    public SaslClient createSaslClient(String[] mechanisms, String serviceName, String host,
                                          String userName, Map<String, ?> props, CredentialsHandler cbh) throws SaslException {

        SaslClient sm = null;

        // The caller's order decides which mechanism wins, and unknown names are skipped. For
        // example, {"DIGEST-MD5", "PLAIN"} yields DIGEST-MD5.
        for (String str : mechanisms) {

            if ("PLAIN".equals(str)) {

                sm = new PlainMechanism(serviceName, cbh);
                break;
            }

            if ("DIGEST-MD5".equals(str)) {

                sm = DigestMd5Mechanism.createMechanism(serviceName, host, userName,
                        props, cbh);
                break;
            }
        }

        return sm;
    }

    /**
     * Returns the names of the supported mechanisms.
     */
    public String[] getMechanisms(Map<String, ?> props) {
        // props is ignored. Keep this list in step with the names createSaslClient accepts.
        return new String[]{"PLAIN", "DIGEST-MD5"};
    }
}
