package com.hp.hpl.sparta;

/**
 * Stand-in replacement (the Sparta XML library's missing default of {@link Sparta}): the second
 * default Sparta keeps; it holds nothing.
 */
class d implements Sparta.a_2 {
}
