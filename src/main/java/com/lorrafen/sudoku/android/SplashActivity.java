/*
 * Splash activity whose startMainActivity launches TemplateActivity, and which hands resume and
 * new-intent events to WrapperAndroid before the base class. After each resume or new intent it
 * checks the intent for view data and, if present, notifies Unity's ProjectContext object of a
 * deeplink.
 */
package com.lorrafen.sudoku.android;

import android.content.Context;
import android.content.Intent;

import com.lorrafen.ads.consent.AdsSplashConsentActivity;
import com.lorrafen.template.TemplateActivity;
import com.lorrafen.wrappers.WrapperAndroid;
import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

public class SplashActivity extends AdsSplashConsentActivity {
    /**
     * Only ACTION_VIEW intents with a data string qualify; clearing the data afterwards stops the
     * same intent, which getIntent keeps returning, from sending the message again on the next
     * onResume.
     */
    public static void handleDeeplink(Intent startIntent) {
        if (Intent.ACTION_VIEW.equals(startIntent.getAction()) && startIntent.getDataString() != null) {
            UnityPlayer.UnitySendMessage("ProjectContext", "OnDeeplinkActivated", "");
            startIntent.setData(null);
        }
    }

    @Override
    public final void startMainActivity() {
        SplashActivity.safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this, new Intent(this, TemplateActivity.class));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        WrapperAndroid.OnNewIntent(this, intent);
        super.onNewIntent(intent);
        handleDeeplink(intent);
    }

    @Override
    public final void onResume() {
        WrapperAndroid.OnResume(this);
        super.onResume();
        handleDeeplink(getIntent());
    }

    /**
     * Logs a debug line and then starts the activity; a null intent is silently dropped.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
