package com.lorrafen.web.utils

import android.content.Context
import androidx.annotation.Keep
import app.viewbinding.isDebuggable

object HostUtils {

    @Keep
    fun getInterstitialMlUrl(context: Context): String {
        // Debuggable builds use the test host; all other builds use the production host (the setting
        // ml.server.url points it elsewhere).
        System.getProperty("ml.server.url")?.let { return "$it/api/v1/personalization" }
        return if (context.isDebuggable) {
            "https://cfg-test.service.example/api/v1/personalization"
        } else {
            "https://cfg.service.example/api/v1/personalization"
        }
    }

}
