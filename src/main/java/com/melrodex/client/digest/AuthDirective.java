package com.melrodex.client.digest;

/**
 * A name/value directive read from authentication data.
 */
class AuthDirective {
    // instance variables
    private String name;
    private String value;
    private int index;

    // constructors

    AuthDirective(String name, String value, int index) {
        // The name and value are stored as given, with no trimming or unquoting here.
        this.name = name;
        this.value = value;
        this.index = index;
    }


    // helper methods

    String getValue() {
        return value;
    }

    String getName() {
        return name;
    }
}
