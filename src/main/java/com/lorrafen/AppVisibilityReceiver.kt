package com.lorrafen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receiver that intentionally ignores every broadcast it gets.
 */
class AppVisibilityReceiver : BroadcastReceiver() {
    /**
     * Returns immediately, so the broadcast is consumed without any state change or work on the
     * main thread.
     */
    override fun onReceive(context: Context, intent: Intent) = Unit
}
