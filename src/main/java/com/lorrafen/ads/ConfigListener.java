package com.lorrafen.ads;

/**
 * For getting info about configuration update
 */
public interface ConfigListener {
    /**
     * Called with no arguments, so listeners must read the new configuration themselves.
     */
    void onConfigUpdated();
}
