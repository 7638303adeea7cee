/*
 * Starts crash handling in a fixed order: settings are filled from the argument array before
 * CrashMonitor and CrashReporter start, and a JSONException from the settings step stops the two
 * later steps.
 */
package com.lormetix.adn.crash;

import org.json.JSONException;

import com.lormetix.adn.crash2.CrashMonitor;
import com.lormetix.adn.crashreport.CrashReporter;

public class AirbagInitializer {
    public AirbagInitializer(Object[] objArr) throws JSONException {
        AirbagConfig.init(objArr);
        CrashMonitor.start();
        CrashReporter.init();
    }
}
