/*
 * Exposes identifier getters and one setter as JVM static methods on one Identification instance
 * resolved when the object initializes. Flow-based getters block the calling thread with
 * runBlocking until the flow emits its first value, and turn a null value into an empty string.
 */
package com.lorrafen.identification.unity

import identification.Identification
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

@Suppress("UNUSED")
object IdentificationPlugin {

    private val identification = Identification.requireValue()

    @JvmStatic
    @Throws(InterruptedException::class)
    fun GetAdjustId(): String = runBlocking {
        identification.getLocalIdFlow().first().orEmpty()
    }

    @JvmStatic
    @Throws(InterruptedException::class)
    fun GetAdvertisingId(): String = runBlocking {
        // The value returned by getGoogleAdIdAsync is invoked inside the blocking scope, so the
        // caller waits for its result.
        identification.getGoogleAdIdAsync().invoke()
    }

    @JvmStatic
    fun GetEasyAppId(): String {
        return identification.getGoogleAdId()
    }

    @JvmStatic
    fun GetEuid(): String = identification.getEuid()

    @JvmStatic
    fun SetEuid(euid: String) {
        identification.setEuid(euid)
    }

    @JvmStatic
    fun GetInstallationId(): String = runBlocking {
        identification.getRemoteIdFlow().first().orEmpty()
    }

}
