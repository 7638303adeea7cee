/*
 * Reads the stored IAB TCF consent string from shared preferences, returning null when none is
 * saved.
 */
package com.chartboost.sdk.impl

import android.content.SharedPreferences

internal class IabConsentPreferences(private val defaultSharedPreferences: SharedPreferences) {

    fun getTcfConsentString(): String? {
        return defaultSharedPreferences.getString("IABTCF_TCString", null)
    }
}
