package com.lorrafen.ads.unity

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.consent2.ConsentManager
import app.consent2.ConsentManager2
import com.lorrafen.modules.unity.UnityPlugin
import com.lorrafen.sudoku.PlayServicesShadows
import com.lorrafen.template.TemplateApplication
import com.lorrafen.unity.JavaMessageHandler
import consent.server.ConsentServer
import firebase.FirebaseInitializer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Level
import logging.AdsLogging
import modules.logging.ModuleLogger
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The Unity template's Application starts the ads facade; the game's ads plug-in hears when its start is over. */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = TemplateApplication::class,
    shadows = [PlayServicesShadows.Availability::class, PlayServicesShadows.AdIdService::class],
)
class AdsPluginTest {

    private val sent = CopyOnWriteArrayList<Pair<String, JSONObject>>()
    // a player in Brazil (no GDPR region), online; the consent server is its stand-in on the loopback
    private val server = ConsentServer({ "BR" })

    init {
        System.setProperty("consent.server.url", server.url)
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("consent.server.url")
        // the consent let Firebase on for this test's application: the next start sets up its own
        FirebaseInitializer::class.java.getDeclaredField("analytics").apply { isAccessible = true }.set(FirebaseInitializer, null)
    }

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
    fun theGameHearsTheAdsStartOnceThePlayerGotThroughTheConsent() {
        // the template's start: a build that is not debuggable keeps the modules' logs off
        assertEquals(Level.OFF, ModuleLogger.modules.level)
        // the consent check runs as the game's screen opens (the session starts); the player (no
        // GDPR region) gets through it as the consent screens hand it on
        val consent = ConsentManager.get()
        consent.start().subscribe()
        Robolectric.buildActivity(Activity::class.java).setup()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).networkCallbacks.forEach {
            it.onCapabilitiesChanged(connectivity.activeNetwork!!, connectivity.getNetworkCapabilities(connectivity.activeNetwork)!!)
        }
        val deadline = System.currentTimeMillis() + 10_000
        while (!(consent as ConsentManager2).completionSync.hasComplete() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        consent.onFinalConsentProvided()
        UnityPlugin.UnityInit("{}", JavaMessageHandler { m, p -> sent += m to JSONObject(p) })

        AdsPlugin.AdsInit("{\"logs\":true}")
        assertEquals(Level.ALL, AdsLogging.level)

        // the game hears that the ads' start is over once the player got through the consent
        awaitMessage("EASdkInitialized")
        // no ads config or ad controller is built yet: the plug-in's calls answer "nothing to show"
        assertFalse(AdsPlugin.ShowInterstitial("start_level"))
        assertEquals(0, AdsPlugin.GetBannerHeight())
    }
}
