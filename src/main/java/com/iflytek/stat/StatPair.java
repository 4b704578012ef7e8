/*
 * Plain mutable holder for one key string and one value string, both public.
 */
package com.iflytek.stat;

public class StatPair {
    public String key;
    public String value;
}
