package com.lorrafen.ads.unity

import android.app.Activity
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.idleUntil

/** The Unity template's Application starts the ads facade; the game's ads plug-in waits for its start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TemplateApplication::class)
class AdsPluginTest {

    private val sent = CopyOnWriteArrayList<Pair<String, JSONObject>>()

    @Test
    fun theGameWaitsForTheAdsStartUntilThePlayerGetsThroughTheConsent() {
        // the template's start: a build that is not debuggable keeps the modules' logs off
        assertEquals(Level.OFF, ModuleLogger.modules.level)
        // the game's screen opens (the session starts); no consent has been given yet
        Robolectric.buildActivity(Activity::class.java).setup()
        UnityPlugin.UnityInit("{}", JavaMessageHandler { m, p -> sent += m to JSONObject(p) })

        AdsPlugin.AdsInit("{\"logs\":true}")
        assertEquals(Level.ALL, AdsLogging.level)

        // the facade's start waits for the consent: the game hears nothing of it yet, and the
        // plug-in's calls answer "nothing to show"
        assertFalse(idleUntil(1) { sent.any { it.first == "EASdkInitialized" } })
        assertFalse(AdsPlugin.ShowInterstitial("start_level"))
        assertEquals(0, AdsPlugin.GetBannerHeight())
    }
}
