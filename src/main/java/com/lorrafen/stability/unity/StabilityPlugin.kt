/*
 * Reports the available disk space in bytes as a static call, reading it through a provider that
 * is created once when the object initializes.
 */
package com.lorrafen.stability.unity

import memory.DiskMemoryProvider

object StabilityPlugin {

    @JvmStatic
    fun GetAvailableDiskMemoryBytes(): Long {
        return diskMemoryInfo.get().bytesAvailable
    }

    @JvmField
    val diskMemoryInfo = DiskMemoryProvider.create()
}
