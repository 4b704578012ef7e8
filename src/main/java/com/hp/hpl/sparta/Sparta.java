/*
 * Holds two static defaults, a c instance typed as b_2 and a d instance typed as a_2, both created
 * when the class initializes.
 */
package com.hp.hpl.sparta;

import java.util.Hashtable;

/**
 * Global configuration of various defaults.
 */
public class Sparta
{
    private static b_2 a = new c();
    private static a_2 b = new com.hp.hpl.sparta.d();

    public interface b_2
    {
    }

    public interface a_2
    {
    }

    private static class HashtableCache extends Hashtable
    {
    }
}
