package com.lorrafen.core

import android.app.Activity
import android.content.res.Configuration
import android.os.Looper
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Unity game's orientation handler hears each real turn of the device once, until removed. */
@RunWith(RobolectricTestRunner::class)
class OrientationListenerTest {

    @After
    fun leaveUnity() {
        OrientationListener.RemoveHandler()
        UnityPlayer.currentActivity = null
    }

    @Test
    fun onlyRealTurnsReachTheGameWhileItsHandlerIsSet() {
        val app = RuntimeEnvironment.getApplication()
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val heard = mutableListOf<Int>()
        OrientationListener.SetHandler { heard += it }
        fun turn(orientation: Int) {
            app.onConfigurationChanged(Configuration(app.resources.configuration).apply { this.orientation = orientation })
            shadowOf(Looper.getMainLooper()).idle()
        }

        turn(Configuration.ORIENTATION_PORTRAIT) // where it stands already
        turn(Configuration.ORIENTATION_LANDSCAPE)
        turn(Configuration.ORIENTATION_LANDSCAPE)
        turn(Configuration.ORIENTATION_PORTRAIT)
        assertEquals(listOf(Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_PORTRAIT), heard)

        OrientationListener.RemoveHandler()
        turn(Configuration.ORIENTATION_LANDSCAPE)
        assertEquals(2, heard.size)
    }
}
