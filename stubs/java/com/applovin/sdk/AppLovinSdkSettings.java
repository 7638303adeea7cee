// Stand-in for the AppLovin SDK's settings (not served to this build): keeps what it is given.
package com.applovin.sdk;

import java.util.HashMap;
import java.util.Map;

public class AppLovinSdkSettings {
    private boolean creativeDebuggerEnabled;
    private boolean verboseLogging;
    private final Map<String, String> extraParameters = new HashMap<>();

    public void setCreativeDebuggerEnabled(boolean enabled) { creativeDebuggerEnabled = enabled; }
    public void setExtraParameter(String key, String value) { extraParameters.put(key, value); }
    public void setVerboseLogging(boolean enabled) { verboseLogging = enabled; }
}
