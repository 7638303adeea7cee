package com.lorrafen.lifecycle.unity

import android.app.Activity
import android.os.Looper
import com.lorrafen.modules.unity.UnityPlugin
import com.lorrafen.unity.JavaMessageHandler
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import lifecycle.LifecycleConstructorRef
import lifecycle.LifecycleImpl
import modules.Modules
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Unity game hears the app's and the session's states from the lifecycle module the program starts. */
@RunWith(RobolectricTestRunner::class)
class LifecyclePluginTest {

    private val sent = CopyOnWriteArrayList<Pair<String, JSONObject>>()
    private val programLifecycle = LifecycleImpl.FACTORY.value

    @After
    fun giveBack() {
        LifecycleImpl.FACTORY.value = programLifecycle
    }

    private fun awaitMessage(name: String, state: String): JSONObject {
        val deadline = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < deadline) {
            sent.firstOrNull { it.first == name && it.second.optString("state") == state }?.let { return it.second }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        throw AssertionError("no $name $state in $sent")
    }

    @Test
    fun theSessionAndTheAppStateReachTheGame() {
        // The program's start again, with this test's lifecycle module (an earlier test class's start
        // made the process's one, watching that test's application); its main-thread work runs before
        // a screen opens.
        LifecycleImpl.FACTORY.value = null
        LifecycleImpl.FACTORY.creator = LifecycleConstructorRef
        Modules.initialized = false
        Modules.initialize(RuntimeEnvironment.getApplication())
        shadowOf(Looper.getMainLooper()).idle()
        UnityPlugin.UnityInit("{}", JavaMessageHandler { m, p -> sent += m to JSONObject(p) })
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        LifecyclePlugin.LifecycleInit()

        val started = awaitMessage("ELSessionStateChanged", "started")
        assertEquals(LifecyclePlugin.GetCurrentSessionId(), started.getInt("id"))
        assertTrue(LifecyclePlugin.GetCurrentSessionId() > 0)

        screen.pause().stop()
        awaitMessage("ELApplicationStateChanged", "background")
        assertEquals(LifecyclePlugin.GetCurrentSessionId(), awaitMessage("ELSessionStateChanged", "may_stop").getInt("id"))
    }
}
