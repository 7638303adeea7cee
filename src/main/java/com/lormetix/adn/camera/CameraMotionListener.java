/*
 * Callback for timestamped three-value rotation samples, plus a reset signal.
 */
package com.lormetix.adn.camera;

public interface CameraMotionListener {

    void onCameraMotion(long timeUs, float[] rotation);
    void reset();
}
