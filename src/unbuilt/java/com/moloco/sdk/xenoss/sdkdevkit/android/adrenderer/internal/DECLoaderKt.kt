/*
 * Factory that returns a DECLoaderImpl backed by a new MediaCacheRepository on each call, plus a
 * private debug-log helper.
 */
@file:JvmName("DECLoaderKt")

package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import android.util.Log

private const val TAG: String = "DECLoaderImpl"

internal fun DECLoader(): DECLoader = DECLoaderImpl(
    mediaCacheRepository = MediaCacheRepository()
)

private fun logD(s: String) {
    Log.d(TAG, s)
}
