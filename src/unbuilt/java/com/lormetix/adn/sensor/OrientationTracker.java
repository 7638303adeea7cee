/*
 * Takes one-shot orientation readings from the accelerometer and magnetometer. start is throttled
 * by sampleIntervalMs and registers the inner listener; once that listener has one value set from
 * each sensor, it computes pitch, roll and azimuth and stops itself. The running flag makes
 * registering and unregistering happen once per session. getAngles returns the latest result, or
 * -999 in every slot before the first one.
 */
package com.lormetix.adn.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.lormetix.adn.config.ConfigProvider;
import com.lormetix.adn.tracking.ConfigFlags;

import java.util.concurrent.atomic.AtomicBoolean;

public class OrientationTracker implements OrientationSource {
    /**
     * Remote "odcsdi" value in seconds, for example 5 becomes 5000 ms; the default 0 lets every
     * start call through.
     */
    public static final long sampleIntervalMs = ConfigProvider.getInt("odcsdi", 0, null, null) * 1000L;
    public Sensor accelerometer;
    public final OrientationListener listener;
    public Sensor magnetometer;
    public float[] accelValues = null;
    public float[] magValues = null;
    public final SensorManager sensorManager;
    public int[] angles = {-999, -999, -999};
    public final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Starting at -1, the first start passes as soon as elapsedRealtime + 1 reaches
     * sampleIntervalMs.
     */
    public long lastStartTime = -1;

    public OrientationTracker(Context context) {
        OrientationListener orientationListener = new OrientationListener();
        this.listener = orientationListener;
        // "sensor" is SENSOR_SERVICE; when it is null, no sensors are fetched and
        // registerListeners returns without registering.
        this.sensorManager = (SensorManager) context.getSystemService("sensor");
        if (this.sensorManager != null) {
            this.accelerometer = SensorCache.getInstance().getSensor(1);
            this.magnetometer = SensorCache.getInstance().getSensor(2);
        }
    }

    @Override
    public int[] getAngles() {
        return this.angles;
    }

    @Override
    public boolean isRunning() {
        return this.running.get();
    }

    /**
     * Both value arrays must be non-null, which the listener checks before calling.
     * getRotationMatrix is passed null for the inclination matrix, and getOrientation gives
     * radians in the order azimuth, pitch, roll.
     */
    public final void computeAngles() {
        float[] fArr = new float[3];
        float[] fArr2 = new float[9];
        SensorManager.getRotationMatrix(fArr2, null, this.accelValues, this.magValues);
        // The int cast truncates toward zero, so 45.9° becomes 45 and -45.9° becomes -45.
        SensorManager.getOrientation(fArr2, fArr);
        // pitch, roll, azimuth in degrees
        this.angles = new int[]{(int) Math.toDegrees(fArr[1]), (int) Math.toDegrees(fArr[2]), (int) Math.toDegrees(fArr[0])};
    }

    public class OrientationListener implements SensorEventListener {
        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // Type 1 is the accelerometer and type 2 the magnetic field sensor; each keeps its
            // event's values array by reference.
            int type = sensorEvent.sensor.getType();
            if (type == 1) {
                OrientationTracker.this.accelValues = sensorEvent.values;
            } else if (type == 2) {
                OrientationTracker.this.magValues = sensorEvent.values;
            }
            if (OrientationTracker.this.accelValues == null || OrientationTracker.this.magValues == null) {
                return;
            }
            // The first event that completes the pair gives one result, and stop then removes the
            // listener, so each session yields at most one sample.
            OrientationTracker.this.computeAngles();
            OrientationTracker.this.stop();
        }
    }

    public final void registerListeners() {
        if (ConfigFlags.odcEnabled) {
            // compareAndSet lets only one caller register while a session is running, so
            // concurrent starts do not double-register.
            if (this.running.compareAndSet(false, true)) {
                // Sensors are fetched again from SensorCache because its delayed lookups may have
                // filled them in since the constructor ran.
                if (this.accelerometer == null || this.magnetometer == null) {
                    this.accelerometer = SensorCache.getInstance().getSensor(1);
                    this.magnetometer = SensorCache.getInstance().getSensor(2);
                }
                if (this.sensorManager == null || this.accelerometer == null || this.magnetometer == null) {
                    return;
                }
                // Rate 1 is SENSOR_DELAY_GAME.
                this.sensorManager.registerListener(this.listener, this.accelerometer, 1);
                this.sensorManager.registerListener(this.listener, this.magnetometer, 1);
            }
        }
    }

    public final void unregisterListeners() {
        // Only the caller that switches running from true to false unregisters; repeated stops do
        // nothing.
        if (!this.running.compareAndSet(true, false)) {
            return;
        }
        if (this.sensorManager != null) {
            try {
                this.sensorManager.unregisterListener(this.listener);
            } catch (Throwable ignored) {
            }
        }
        // Clearing both readings makes the next session wait for a fresh value from each sensor.
        this.accelValues = null;
        this.magValues = null;
    }

    @Override
    public void start() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Example with an interval of 5000 and a last start at 10000: a call at 14000 is skipped
        // and one at 15000 passes. lastStartTime is updated even if registerListeners then does
        // nothing.
        if (elapsedRealtime - this.lastStartTime >= sampleIntervalMs) {
            this.lastStartTime = SystemClock.elapsedRealtime();
            registerListeners();
        }
    }

    @Override
    public void stop() {
        unregisterListeners();
    }
}
