package com.moloco.sdk.internal

import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest

/**
 * Create SdkEventUrlTracker that implement using singleton.
 *
 * @return An instance of [SdkEventUrlTracker].
 */
fun SdkEventUrlTracker(): SdkEventUrlTracker = instance

/**
 * Built on first access and shared, so every caller of SdkEventUrlTracker() gets the same instance
 * and one PersistentHttpRequest.
 */
private val instance: SdkEventUrlTrackerImpl by lazy {
    SdkEventUrlTrackerImpl(persistentHttpRequest = PersistentHttpRequest())
}
