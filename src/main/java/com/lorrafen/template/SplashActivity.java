/*
 * Splash screen built on the consent splash base that opens TemplateActivity when the base calls
 * startMainActivity, and passes view deep links on to Unity. Links are checked on each new intent
 * and on each resume. A link is stored in UnityUtils.deepLink, announced to the ProjectContext
 * object with an empty message, and then removed from the intent.
 */
package com.lorrafen.template;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.lorrafen.ads.consent.AdsSplashConsentActivity;
import com.lorrafen.unity.UnityUtils;
import com.lorrafen.wrappers.WrapperAndroid;
import com.unity3d.player.UnityPlayer;

public class SplashActivity extends AdsSplashConsentActivity {

    @Override
    public final void startMainActivity() {
        Intent intent = new Intent(this, TemplateActivity.class);
        startActivity(intent);
    }

    /**
     * Clearing the data stops the link being sent twice: onResume passes the same launch intent
     * every time, so without this the link would be re-sent on every return to the foreground.
     */
    public static void handleDeepLink(@NonNull Intent intent){
        final String action = intent.getAction();
        final String data = intent.getDataString();

        if (Intent.ACTION_VIEW.equals(action)) {
            if (data != null) {
                UnityUtils.deepLink = data;
                UnityPlayer.UnitySendMessage("ProjectContext", "OnDeeplinkActivated", "");
                intent.setData(null);
            }
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        WrapperAndroid.OnNewIntent(this, intent);
        super.onNewIntent(intent);
        // getIntent() still returns the launching intent here, so the new intent is handled
        // directly.
        handleDeepLink(intent);
        String action = intent.getAction();
        if (Intent.ACTION_BUG_REPORT.equals(action)) {
            // Nothing
        } else if (Intent.ACTION_GET_CONTENT.equals(action)) {
            // Nothing
        }
    }

    @Override
    public final void onResume() {
        WrapperAndroid.OnResume(this);
        super.onResume();
        handleDeepLink(getIntent());
        Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_BUG_REPORT.equals(action)) {
            // Nothing
        } else if (Intent.ACTION_GET_CONTENT.equals(action)) {
            // Nothing
        }
    }

}
