/*
 * Turns the simple extras of the current activity's intent into a JSON object that GetExtras
 * returns and EasyUtils passes on as launch parameters. OnCreate and OnResume merge the extras of
 * activity.getIntent() into one map, and OnPause drops both the map and the JSON. OnNewIntent is
 * ignored, so new-intent extras appear only if getIntent returns that intent at the next resume.
 */
package com.lorrafen.wrappers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class IntentExtrasReader implements IActivityListener {
    /**
     * Stays "{}" until an intent with extras is read, and returns to "{}" on each pause.
     */
    private static String _parametersJson = WrapperAndroid.EMPTY_JSON;
    private static Map<String, Object> _parameters = new HashMap<>();

    public static String GetExtras() {
        return _parametersJson;
    }

    @Override
    public void OnCreate(Activity activity, Bundle savedInstanceState) {
        ApplyIntent(activity.getIntent());
    }

    @Override
    public void OnNewIntent(Activity activity, Intent intent) { }

    @Override
    public void OnResume(Activity activity) {
        ApplyIntent(activity.getIntent());
    }

    @Override
    public void OnPause(Activity activity) {
        _parameters = new HashMap<>();
        _parametersJson = WrapperAndroid.EMPTY_JSON;
    }

    private static void ApplyIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        Bundle extras = intent.getExtras();
        // Without extras, the previous JSON is left as it was.
        if (extras == null) {
            return;
        }

        Set<String> keys = extras.keySet();
        for (String key: keys) {
            Object value = extras.get(key);
            if (value == null)
            {
                continue;
            }
            Class<?> valueClass = value.getClass();
            // The exact class match keeps only String, Integer, Boolean, Long and Float. For
            // example, extras {level=5, name="a", ids=int[]} give {"level":5,"name":"a"}, while
            // Double values, arrays and Bundles are dropped.
            if (valueClass == String.class ||
                valueClass == Integer.class ||
                valueClass == Boolean.class ||
                valueClass == Long.class ||
                valueClass == Float.class)
            {
                // Reading the same intent again overwrites the same keys, so create followed by
                // resume leaves no duplicates.
                _parameters.put(key, value);
            }
        }

        Gson gson = new Gson();
        String json = gson.toJson(_parameters);
        _parametersJson = json;
    }
}
