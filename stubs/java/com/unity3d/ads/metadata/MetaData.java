// Stand-in for the Unity Ads SDK's metadata (com.unity3d.ads.metadata.MetaData, not served to this build):
// values set and committed are kept for the SDK, one store per process.
package com.unity3d.ads.metadata;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class MetaData {
    private static final Map<String, Object> committed = new HashMap<>();
    private final Map<String, Object> values = new HashMap<>();

    public MetaData(Context context) {}

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public void commit() {
        synchronized (committed) { committed.putAll(values); }
    }
}
