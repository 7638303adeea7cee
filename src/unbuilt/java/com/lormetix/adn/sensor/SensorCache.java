/*
 * Lazily created singleton that caches Sensor objects by type. When "sotms" is 0 or less,
 * getSensor asks SensorManager directly. Otherwise the first getSensor call runs loadSensors once,
 * which stores the accelerometer and magnetometer and then either scans the full sensor list or
 * fetches sensorTypes, the first at once and the rest later on the UI handler. Until a lookup has
 * run, getSensor returns null for that type.
 */
package com.lormetix.adn.sensor;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.lormetix.adn.app.Config;
import com.lormetix.adn.config.ConfigProvider;
import com.lormetix.adn.tracking.ConfigFlags;
import com.lormetix.adn.ui.UiHandler;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class SensorCache {
    public static volatile SensorCache INSTANCE;
    public AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Android types 9 (gravity) and 1 (accelerometer); the array index sets the delay step in
     * loadSensors.
     */
    public final int[] sensorTypes = {9, 1};
    /**
     * Keys are autoboxed Integer sensor types, matching the int passed to get in getSensor.
     */
    public ConcurrentHashMap sensorMap = new ConcurrentHashMap();
    public SensorManager sensorManager = (SensorManager) Config.getInstance().getContext().getSystemService("sensor");
    /**
     * Delay step in milliseconds; 0 or less selects immediate mode.
     */
    public int delayInterval = ConfigProvider.getInt("sotms", 0, null, null);

    /**
     * Double-checked locking; INSTANCE is volatile, so a thread never sees a half-built instance.
     */
    public static SensorCache getInstance() {
        if (INSTANCE == null) {
            synchronized (SensorCache.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SensorCache();
                }
            }
        }
        return INSTANCE;
    }

    public Sensor getSensor(int i) {
        if (isImmediate()) {
            SensorManager sensorManager = this.sensorManager;
            if (sensorManager != null) {
                return sensorManager.getDefaultSensor(i);
            }
        }
        loadSensors();
        return (Sensor) this.sensorMap.get(i);
    }

    public void loadSensors() {
        // When odcEnabled is off, initialized stays false, so a later call can still load; once
        // set, the flag is never reset, so the load runs at most once even if SensorManager turns
        // out null below.
        if (ConfigFlags.odcEnabled && !this.initialized.getAndSet(true)) {
            if (this.sensorManager == null) {
                this.sensorManager = (SensorManager) Config.getInstance().getContext().getSystemService("sensor");
            }
            if (this.sensorManager == null) {
                return;
            }
            // "sole" equal to 1 selects scanning every sensor instead of the delayed lookups.
            boolean listAll = ConfigProvider.getInt("sole", 0, null, null) == 1;
            Sensor defaultSensor2 = this.sensorManager.getDefaultSensor(1);
            if (defaultSensor2 != null) {
                this.sensorMap.put(1, defaultSensor2);
            }
            Sensor defaultSensor3 = this.sensorManager.getDefaultSensor(2);
            if (defaultSensor3 != null) {
                this.sensorMap.put(2, defaultSensor3);
            }
            if (listAll) {
                // -1 is Sensor.TYPE_ALL; when types repeat, the last matching sensor in the list
                // overwrites earlier ones in the map.
                List<Sensor> sensorList = this.sensorManager.getSensorList(-1);
                // An empty list leaves only the accelerometer and magnetometer stored above.
                if (sensorList == null || sensorList.size() <= 0) {
                    return;
                }
                for (Sensor sensor : sensorList) {
                    int type = sensor.getType();
                    for (int i : this.sensorTypes) {
                        if (type == i) {
                            this.sensorMap.put(type, sensor);
                        }
                    }
                }
                return;
            }
            // In immediate mode getSensor does not read the map, so nothing more is stored.
            if (isImmediate()) {
                return;
            }
            int[] types = this.sensorTypes;
            int length = types.length;
            if (length == 0) {
                return;
            }
            Sensor defaultSensor = this.sensorManager.getDefaultSensor(types[0]);
            if (defaultSensor != null) {
                this.sensorMap.put(defaultSensor.getType(), defaultSensor);
            }
            // The remaining types are looked up one after another, delayInterval ms apart.
            for (int i2 = 1; i2 < length; i2++) {
                // Index i runs after delayInterval × i ms, for example 200 ms for index 1 when
                // "sotms" is 200.
                UiHandler.getHandler().postDelayed(new DelayedSensorLookup(i2), this.delayInterval * i2);
            }
        }
    }

    public final boolean isImmediate() {
        return this.delayInterval <= 0;
    }

    public final class DelayedSensorLookup implements Runnable {
        public int index;

        public DelayedSensorLookup(int i) {
            this.index = i;
        }

        @Override
        public void run() {
            Sensor defaultSensor;
            int i = this.index;
            // Indexes outside sensorTypes and types the device lacks leave the map unchanged.
            if (i < 0 || i > SensorCache.this.sensorTypes.length - 1 || (defaultSensor = SensorCache.this.sensorManager.getDefaultSensor(SensorCache.this.sensorTypes[this.index])) == null) {
                return;
            }
            SensorCache.this.sensorMap.put(defaultSensor.getType(), defaultSensor);
        }
    }
}
