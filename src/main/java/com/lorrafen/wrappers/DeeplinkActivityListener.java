/*
 * Captures the data URI of each VIEW intent as a process-wide deep link, reports it as
 * EDeeplinkActivated and exposes the latest value through static getters. It checks the activity's
 * intent on create and on resume, and the incoming intent on new-intent. Clearing the intent data
 * after a capture stops the resume check from reporting the same link a second time.
 */
package com.lorrafen.wrappers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;

@Keep
public class DeeplinkActivityListener implements IActivityListener {
    private static String _deeplink = WrapperAndroid.EMPTY_STRING;

    @Keep
    public static String GetDeeplink() {
        return _deeplink;
    }

    @Keep
    public static void ResetDeeplink() {
        // After a reset, GetDeeplink returns null, not the initial EMPTY_STRING value.
        _deeplink = null;
    }

    private static void onDeeplink(Intent intent) {
        String action = intent.getAction();
        if (!Intent.ACTION_VIEW.equals(action)) {
            return;
        }

        String dataString = intent.getDataString();
        if (dataString == null) {
            return;
        }

        _deeplink = dataString;
        intent.setData(null);

        // Passing false delivers the message synchronously on the calling thread, and it is
        // dropped if no Java handler has been set yet.
        WrapperMessageSender.SendMessage(
                "EDeeplinkActivated",
                _deeplink,
                false);
    }

    @Override
    public void OnCreate(Activity activity, Bundle savedInstanceState) {
        onDeeplink(activity.getIntent());
    }

    @Override
    public void OnNewIntent(Activity activity, Intent intent) {
        onDeeplink(intent);
    }

    @Override
    public void OnPause(Activity activity) {

    }

    @Override
    public void OnResume(Activity activity) {
        onDeeplink(activity.getIntent());
    }
}
