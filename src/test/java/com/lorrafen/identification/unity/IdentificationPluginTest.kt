package com.lorrafen.identification.unity

import android.app.Application
import identification.Identification
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IdentificationPluginTest {

    /** The Unity host stores the server's user id through the bridge and reads it back. */
    @Test
    fun euidSetFromUnityIsReadBack() {
        Identification.getOrCreate(RuntimeEnvironment.getApplication())
        IdentificationPlugin.SetEuid("euid-42")
        assertEquals("euid-42", IdentificationPlugin.GetEuid())
    }
}
