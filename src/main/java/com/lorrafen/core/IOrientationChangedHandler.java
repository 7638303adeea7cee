package com.lorrafen.core;

/**
 * Interface for receiving orientation events to call Unity code
 */
public interface IOrientationChangedHandler {
    /**
     * Receives the new orientation value from Configuration.orientation.
     */
    void OnOrientationChanged(int iOrientation);
}
