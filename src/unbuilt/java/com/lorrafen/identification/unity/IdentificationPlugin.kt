package com.lorrafen.identification.unity

import identification.Identification
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

@Suppress("UNUSED")
object IdentificationPlugin {

    private val identification = Identification.factory.create()

    /**
     * Blocks the calling thread until the first local id value is emitted.
     */
    @JvmStatic
    @Throws(InterruptedException::class)
    fun GetAdjustId(): String = runBlocking {
        identification.getLocalIdFlow().first()
    }

    @JvmStatic
    @Throws(InterruptedException::class)
    fun GetAdvertisingId(): String = runBlocking {
        identification.getGoogleAdIdAsync().invoke()
    }

    @JvmStatic
    fun GetEasyAppId(): String {
        return identification.googleAdId
    }

    @JvmStatic
    fun GetEuid(): String = identification.storage.geteuid()

    @JvmStatic
    fun SetEuid(euid: String) {
        identification.storage.seteuid(euid)
    }

    /**
     * Blocks until the flow emits its first value, so a flow that never emits hangs the caller.
     */
    @JvmStatic
    fun GetInstallationId(): String = runBlocking {
        identification.getFirebaseIdFlow().first()
    }

}
