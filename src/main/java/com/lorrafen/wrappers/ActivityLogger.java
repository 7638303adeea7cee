/*
 * Writes one debug log line for each lifecycle callback it receives. Each line is tagged with
 * WrapperAndroid.TAG and is formatted as the event name, a colon and the activity's fully
 * qualified class name.
 */
package com.lorrafen.wrappers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class ActivityLogger implements IActivityListener {
    /**
     * Shared formatter, so each callback passes only its event name; for example, "OnPause"
     * becomes "OnPause: " followed by the class name.
     */
    private void Log(Activity activity, String message) {
        Log.d(WrapperAndroid.TAG, message + ": " + activity.getClass().getName());
    }

    @Override
    public void OnCreate(Activity activity, Bundle savedInstanceState) {
        Log(activity, "OnCreate");
    }

    @Override
    public void OnNewIntent(Activity activity, Intent intent) {
        Log(activity, "OnNewIntent");
    }

    @Override
    public void OnPause(Activity activity) {
        Log(activity, "OnPause");
    }

    @Override
    public void OnResume(Activity activity) {
        Log(activity, "OnResume");
    }
}
