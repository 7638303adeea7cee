/*
 * Application class that, when its base context attaches, sets the module, SDK and ads loggers to
 * full output for debuggable builds and to silence otherwise. On initialization it obtains the
 * shared ads manager instance.
 */
package com.lorrafen.template;

import android.content.Context;

import com.lorrafen.ads.AdsComponent;
import com.lorrafen.ads.AdsManager;

import ads.easyads.EasyAdsLogging;
import modules.logging.ModuleLogger;
import modules.BaseApplication;
import sdk.SdkLogging;
import app.viewbinding.ContextUtilsKt;

import java.util.logging.Level;

public class TemplateApplication extends BaseApplication {
    @Override
    public final void onInitialize() {
        ((AdsComponent) AdsManager.Companion.getOrCreate(this)).getClass();
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Level level;
        // One level is chosen and given to all three loggers, so they never disagree.
        if (ContextUtilsKt.isDebuggable(base)) {
            level = Level.ALL;
        } else {
            level = Level.OFF;
        }
        ModuleLogger.modules.setLevel(level);
        SdkLogging.INSTANCE.setLevel(level);
        EasyAdsLogging.INSTANCE.setLevel(level);
    }
}
