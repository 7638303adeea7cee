package com.lorrafen.web.utils

import android.content.Context
import androidx.annotation.Keep
import app.viewbinding.isDebuggable

object HostUtils {

    @Keep
    fun getInterstitialMlUrl(context: Context): String {
        // Debuggable builds use the test host; all other builds use the production host.
        return if (context.isDebuggable) {
            "https://cfg-test.service.example/api/v1/personalization"
        } else {
            "https://cfg.service.example/api/v1/personalization"
        }
    }

}
