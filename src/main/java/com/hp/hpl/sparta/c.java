/*
 * An empty Sparta.b_2 implementation holding a private Hashtable created with each instance.
 */
package com.hp.hpl.sparta;

import java.util.Hashtable;

class c implements Sparta.b_2
{
    private final Hashtable a = new Hashtable();
}
