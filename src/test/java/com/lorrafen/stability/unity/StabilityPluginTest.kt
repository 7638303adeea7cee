package com.lorrafen.stability.unity

import android.os.Environment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class StabilityPluginTest {

    /** The space the app may use, not the raw free space, and read anew at each ask. */
    @Test
    fun theGameReadsTheUsableSpaceOfTheDataPartition() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 250)
        assertEquals(250L * ShadowStatFs.BLOCK_SIZE, StabilityPlugin.GetAvailableDiskMemoryBytes())
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 20)
        assertEquals(20L * ShadowStatFs.BLOCK_SIZE, StabilityPlugin.GetAvailableDiskMemoryBytes())
    }
}
