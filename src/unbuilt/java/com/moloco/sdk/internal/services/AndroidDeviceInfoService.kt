/*
 * Builds a fresh DeviceInfo on each call from Build constants, the default locale, the telephony
 * carrier name and the system display density, with the OS name fixed to "android". The tablet
 * flag comes from a resource boolean that is read once and then reused. A missing manufacturer,
 * model, hardware or carrier value becomes an empty string.
 */
package com.moloco.sdk.internal.services

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.telephony.TelephonyManager

import androidx.core.content.ContextCompat

import com.moloco.sdk.R

import java.util.Locale

/**
 * Android DeviceInfoService implementation.
 */
internal class AndroidDeviceInfoService(
    private val context: Context,
) : DeviceInfoService {

    private val isTablet: Boolean by lazy {
        context.resources.getBoolean(R.bool.isTablet)
    }

    override suspend operator fun invoke(): DeviceInfo {
        val deviceMake = Build.MANUFACTURER ?: ""
        val deviceModel = Build.MODEL ?: ""
        val deviceName = Build.HARDWARE ?: ""
        val isTablet = isTablet
        val osVersion = Build.VERSION.RELEASE
        val apiLevel = Build.VERSION.SDK_INT
        val language = Locale.getDefault().language
        // The carrier is empty when the telephony service can't be obtained.
        val carrier = ContextCompat.getSystemService(context, TelephonyManager::class.java)?.networkOperatorName ?: ""
        // Uses the system display metrics rather than the metrics of this context.
        val screenDensity = Resources.getSystem().displayMetrics.density

        return DeviceInfo(
            deviceMake,
            deviceModel,
            deviceName,
            isTablet,
            "android",
            osVersion,
            apiLevel,
            language,
            carrier,
            screenDensity
        )
    }
}
