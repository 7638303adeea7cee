package config

import adinit.NetworksInitTracker
import analytics.Analytics
import analytics.EventConsumer
import com.lorrafen.analytics.event.Event
import ads.config5.AdsConfigManager
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.consent2.ConsentManager
import app.consent2.ConsentManager2
import app.session.SessionTrackerImpl
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdsManager
import com.lorrafen.ads.BannerPosition
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import identification.Identification
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lifecycle.LifecycleImpl
import network2.ConnectionManager
import networkstate.NetworkState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import standin.ConfigServer
import testing.onlineWithAdId

/**
 * The banner from the program's start: the server's config turns banners on through LevelPlay's
 * mediation (stand-in SDK), and the facade's banner attach puts a LevelPlay banner into the
 * screen's slot. (Runs after the com.lorrafen.* tests: it lets the process's consent and session
 * go on.)
 */
@RunWith(RobolectricTestRunner::class)
class BannerFromStartTest {

    private val facade get() = AdsManager.value as AdsManager

    private val sent = mutableListOf<Event>()

    init {
        Analytics.getInstance().registerConsumer(object : EventConsumer {
            override fun track(event: Event) {
                if (event.name.startsWith("ad_banner")) synchronized(sent) { sent += event }
            }
        })
    }

    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(50)
        }
        return false
    }

    private fun views(parent: View): List<View> =
        listOf(parent) + ((parent as? FrameLayout)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theFacadesBannerAttachShowsALevelPlayBannerInTheScreensSlot() {
        val server = ConfigServer(
            """{"ads": {"banner": {"placements": ["main"], "mediator": {"network": "melvelix"}},
                "networks": {"melvelix": {"app_key": "lp-key", "mediator": {"banner_ad_unit": "lp-banner"}}}}}"""
        )
        System.setProperty("config.server.url", server.url)
        val consentPassed = (ConsentManager.get() as ConsentManager2).settings.getInitialCheckPassed()
        val wasPassed = consentPassed.get()
        val previous = Triple(AdsConfigManager.value, AdsManager.value, ads.AdsModule.value)
        try {
            val app = RuntimeEnvironment.getApplication()
            onlineWithAdId(app)
            ConnectionManager.getOrCreate(app).networkState.value = NetworkState(true, "wifi")
            Identification.requireValue().setLocalIdEnabled(false)
            Identification.requireValue().setFirebaseIdEnabled(false)
            val activities = (LifecycleImpl.FACTORY.requireValue().sessionSource as SessionTrackerImpl).activityTracker
            app.unregisterActivityLifecycleCallbacks(activities)
            app.registerActivityLifecycleCallbacks(activities)
            // the server's config is stored before the ads start, so no request's broadcast reads an earlier test's config
            val stored = CoroutineScope(Dispatchers.IO).launch { (Config.requireValue() as ConfigRepository).fetchConfig(false, true, null) }
            assertTrue(waitFor { stored.isCompleted })
            // the ads module's start again (an earlier test's start made the process's facade)
            AdsConfigManager.value = null
            AdsManager.value = null
            AdsManager.creator = { AdsManager(it) }
            ads.AdsModule.value = null
            ads.AdsModule.creator = { ads.AdsModule(it) }
            ads.AdsModule.getOrCreate(app)
            consentPassed.set(true)
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
            val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
            CoroutineScope(Dispatchers.IO).launch { (Config.requireValue() as ConfigRepository).fetchConfig(false, true, null) }
            assertTrue(waitFor { facade.initialization().isCompleted })
            assertEquals(2, facade.adsInitState)
            assertTrue("LevelPlay starts", waitFor { NetworksInitTracker.isInitialized(AdNetwork.MelveLix) })

            // the game enables its banner and attaches it at the bottom of its screen (the hub hands a new
            // consumer its recent events too: only the events from here on count)
            synchronized(sent) { sent.clear() }
            facade.enableBanner()
            facade.attachBanner("main", BannerPosition.BOTTOM, BannerPosition.BOTTOM.position)
            val content = screen.findViewById<FrameLayout>(android.R.id.content)
            assertTrue("a LevelPlay banner is shown: its impression goes out", waitFor {
                synchronized(sent) { sent.any { it.name == "ad_banner_impression" } }
            })
            assertTrue("in the screen's slot", views(content).any { it is LevelPlayBannerAdView && it.visibility == View.VISIBLE })
            assertTrue(facade.getBannerHeight() > 0)
        } finally {
            consentPassed.set(wasPassed)
            AdsConfigManager.value = previous.first
            AdsManager.value = previous.second
            ads.AdsModule.value = previous.third
            server.stop()
            System.clearProperty("config.server.url")
        }
    }
}
