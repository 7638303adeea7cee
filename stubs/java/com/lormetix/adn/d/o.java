package com.lormetix.adn.d;

/**
 * Stand-in for an internal class of the LormeTix ad SDK (in no tree): only its nested callback
 * interface, which the program's HyBid init callback also serves.
 */
public final class o {
    private o() {
    }

    /** The SDK's one-argument callback. */
    public interface a_2 {
        void a(Object obj);
    }
}
