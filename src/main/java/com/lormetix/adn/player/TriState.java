/*
 * Three-state readiness flag in which both TRUE and INIT count as ready.
 */
package com.lormetix.adn.player;

public enum TriState {
    TRUE,
    FALSE,
    INIT;

    public boolean isReady() {
        return (this == TRUE || this == INIT);
    }
}
