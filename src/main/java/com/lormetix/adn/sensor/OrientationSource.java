/*
 * Contract for a component that samples device angles, switched on by start and off by stop.
 */
package com.lormetix.adn.sensor;

public interface OrientationSource {
    int[] getAngles();

    boolean isRunning();

    void start();

    void stop();
}
