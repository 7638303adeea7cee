/*
 * Provides a private debug-logging helper that writes messages under the VastAdLoad tag.
 */
@file:JvmName("VastAdLoadKt")

package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import android.util.Log

private const val TAG = "VastAdLoad"

private fun logD(s: String) {
    Log.d(TAG, s)
}
