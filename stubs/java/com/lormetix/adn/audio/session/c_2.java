package com.lormetix.adn.audio.session;

import com.lormetix.adn.j.e_2;
import com.lormetix.adn.k.b_2;

/**
 * Stand-in for an internal dispatch helper of the LormeTix ad SDK (in no tree). The SDK is not
 * part of this build and never delivers a result, so the dispatch hands nothing on.
 */
public final class c_2 {
    private c_2() {
    }

    public static void c(b_2.a_2 receiver, e_2 source, b_2 result) {
        // No SDK runs here: there is no receiver to hand the result to.
    }
}
