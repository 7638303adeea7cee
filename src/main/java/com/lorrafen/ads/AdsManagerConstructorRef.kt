/*
 * Singleton function object that creates a new AdsManager for the given Application on every call.
 */
package com.lorrafen.ads

import android.app.Application

internal object AdsManagerConstructorRef : (Application) -> AdsManager {
    override fun invoke(application: Application): AdsManager {
        return AdsManager(application)
    }
}
