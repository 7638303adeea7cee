package com.lormetix.adn.k;

/**
 * Stand-in for an internal result type of the LormeTix ad SDK (in no tree), with the nested
 * receiver type its callbacks cast to; they carry nothing here.
 */
public class b_2 {

    /** The receiver of a result. */
    public interface a_2 {
    }
}
