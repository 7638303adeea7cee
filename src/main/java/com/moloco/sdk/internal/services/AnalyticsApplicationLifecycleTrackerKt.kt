/*
 * Holds only a private log tag string for this file.
 */
package com.moloco.sdk.internal.services

private const val TAG = "SingleObserverBackgroundThenForegroundAnalyticsListener"
