package app.client.core.util;

/**
 * Stand-in replacement (the XMPP library's debugger, app.client.core): the parts of an XMPP
 * address name@host/resource.
 */
public final class LogUtil {
    private LogUtil() {
    }

    /** The name before "@", or "" when there is none. */
    public static String parseName(String address) {
        int at = address.indexOf('@');
        return at <= 0 ? "" : address.substring(0, at);
    }

    /** The address without its "/resource". */
    public static String parseAddress(String address) {
        int slash = address.indexOf('/');
        return slash < 0 ? address : address.substring(0, slash);
    }

    /** The resource after "/", or "" when there is none. */
    public static String parseSuffix(String address) {
        int slash = address.indexOf('/');
        return slash < 0 ? "" : address.substring(slash + 1);
    }
}
