/*
 * Static checks shared by the core. Every one of them comes down to a single test: null or zero
 * length.
 */
package com.obtatec.cloud.gpe.core.platform.filter;

/**
 * Checks on package names, addresses and other strings.
 */
public class PackageFilter {

    public static boolean isEmpty(String s) {
        // Null is tested first, so length() is never called on null.
        return s == null || s.length() == 0;
    }

    /** A message without a package has no app to go to. */
    public static boolean isFiltered(String packageName) {
        return isEmpty(packageName);
    }

    /** An entry without an address can't be connected to. */
    public static boolean isBlocked(String ip) {
        return isEmpty(ip);
    }
}
