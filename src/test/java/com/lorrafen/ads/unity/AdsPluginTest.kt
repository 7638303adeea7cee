package com.lorrafen.ads.unity

import android.app.Activity
import android.os.Looper
import com.lorrafen.modules.unity.UnityPlugin
import com.lorrafen.template.TemplateApplication
import com.lorrafen.unity.JavaMessageHandler
import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Level
import logging.AdsLogging
import modules.logging.ModuleLogger
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Unity template's Application starts the ads facade; the game's ads plug-in hears its start and which ads are on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TemplateApplication::class)
class AdsPluginTest {

    private val sent = CopyOnWriteArrayList<Pair<String, JSONObject>>()

    private fun awaitMessage(name: String): JSONObject {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            sent.firstOrNull { it.first == name }?.let { return it.second }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        throw AssertionError("no $name in $sent")
    }

    @Test
    fun theGameHearsTheAdsStartAndWhichAdsAreOn() {
        // the template's start: a build that is not debuggable keeps the modules' logs off
        assertEquals(Level.OFF, ModuleLogger.modules.level)
        // the Unity game's screen opens (the session starts) and the game starts its plug-ins
        Robolectric.buildActivity(Activity::class.java).setup()
        UnityPlugin.UnityInit("{}", JavaMessageHandler { m, p -> sent += m to JSONObject(p) })

        AdsPlugin.AdsInit("{\"logs\":true}")
        assertEquals(Level.ALL, AdsLogging.level)

        awaitMessage("EASdkInitialized")
        val status = awaitMessage("EAAdsStatusChanged")
        assertTrue(status.has("banner_enabled") && status.has("interstitial_enabled") && status.has("rewarded_enabled"))
        // no ad controller is built yet: the plug-in's calls answer "nothing to show"
        assertFalse(AdsPlugin.ShowInterstitial("start_level"))
        assertEquals(0, AdsPlugin.GetBannerHeight())
    }
}
