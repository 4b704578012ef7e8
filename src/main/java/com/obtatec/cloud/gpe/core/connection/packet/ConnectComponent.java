/*
 * Builds the login IQ and reads its answer: getContentXML writes the client id as a clientid
 * element, and setField takes username and password from the answer. setClientId must be called
 * before the request is written. The getters return null until an answer has been read.
 */
package com.obtatec.cloud.gpe.core.connection.packet;

/**
 * The login request: the client id asks the server for an account, the answer gives its username
 * and password.
 */
public class ConnectComponent extends Component {

    private String clientId;
    private String username;
    private String password;

    @Override
    public String getName() {
        return "login";
    }

    @Override
    public String getCode() {
        return "gpe:login";
    }

    @Override
    String getContentXML() {
        return element("clientid", clientId);
    }

    @Override
    void setField(String parent, String name, String value) {
        // Answer fields with any other name are skipped.
        if ("username".equals(name)) {
            username = value;
        } else if ("password".equals(name)) {
            password = value;
        }
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
