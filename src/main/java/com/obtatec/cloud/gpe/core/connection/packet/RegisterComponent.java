/*
 * Register IQ: the package name and rid set before sending are written as packagename and rid
 * elements. setField overwrites the same two fields from the answer, so after a reply the getters
 * give the server's values.
 */
package com.obtatec.cloud.gpe.core.connection.packet;

/**
 * Registers a package (with the rid it holds, if any); the answer gives the package and its rid.
 */
public class RegisterComponent extends Component {

    private String packageName;
    private String rid;

    @Override
    public String getName() {
        return "register";
    }

    @Override
    public String getCode() {
        return "gpe:register";
    }

    @Override
    String getContentXML() {
        return element("packagename", packageName) + element("rid", rid);
    }

    @Override
    void setField(String parent, String name, String value) {
        // Answer fields with other names are skipped.
        if ("packagename".equals(name)) {
            packageName = value;
        } else if ("rid".equals(name)) {
            rid = value;
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
