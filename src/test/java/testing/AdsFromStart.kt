package testing

import ads.config5.AdsConfigManager
import ads.rewarded2.RewardedControllerImpl
import android.app.Activity
import android.app.Application
import android.os.Looper
import app.consent2.ConsentManager
import app.consent2.ConsentManager2
import app.banner2.BannerController
import app.interstitial.InterstitialControllerImpl
import app.session.SessionTrackerImpl
import com.lorrafen.ads.AdsManager
import config.Config
import config.ConfigRepository
import identification.Identification
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lifecycle.LifecycleImpl
import network2.ConnectionManager
import networkstate.NetworkState
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import sessions.Sessions
import standin.ConfigServer

/** The process's ads facade (made by the ads module's start). */
val facade: AdsManager get() = AdsManager.value as AdsManager

/**
 * The facade's interstitial is ready at [placement], and its load cycle holds the ad: the mediator's auction counts as
 * ready just before its cycle has taken the ad, and until then a show waits for the mediator (no fill).
 */
fun interstitialReadyToShow(placement: String): Boolean = facade.isInterstitialReady(placement) &&
    (facade.adsManagerComponent.interstitialController as InterstitialControllerImpl).loadCycleController
        .getAd(placement)?.isMediatorLoading() == false

/** The rewarded controllers of facades switched off (each is held once). */
private val heldRewarded = mutableSetOf<RewardedControllerImpl>()

/**
 * The formats off; a banner's view goes away on the main thread (a Dispatchers.Default worker waits for it in
 * runOnMainThread): the main looper is idled a while for it, as a worker left waiting when the test's main looper is
 * reset stays blocked, and on 2 cores two such stop every later Default task in the JVM.
 * The rewarded controller, off, still starts cycles on its other triggers (MAX's init on a later start's config, which
 * reaches it through the process's Config, the app's foreground, the network, retries), and MAX keeps one ad object per
 * unit: its load would take a later facade's callbacks on that object. Its running cycle ends, then the flag that
 * runTrigger checks stays set, so it starts none.
 */
private fun AdsManager.switchFormatsOff() {
    disableInterstitial(); disableRewarded(); disableBanner()
    val banner = adsManagerComponent.bannerController as? BannerController
    idleUntil(5) { banner?.bannerView == null }
    (adsManagerComponent.rewardedController as? RewardedControllerImpl)?.takeIf { heldRewarded.add(it) }?.let {
        idleUntil(10) { !it.loadCycleActive }
        it.loadCycleActive = true
    }
}

/**
 * No request is in flight and each finished one's broadcast has been handled: the Config's shared flow has no emitter
 * queued and each of its subscribers waits for the next (one on the main thread is handed its value in a turn posted
 * there; while that turn waits, the flow counts the value as taken).
 */
private fun Config.broadcastTaken(): Boolean {
    fun Any.read(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }.get(this)
    val flow = read(Config::class.java, "configFlowMutable")!!
    return !requestInProgress.get() && synchronized(flow) {
        flow.read(flow.javaClass, "queueSize") == 0 && (flow.read(flow.javaClass.superclass, "slots") as Array<*>?).orEmpty()
            .filterNotNull().all { it.read(it.javaClass, "index") == -1L || it.read(it.javaClass, "cont") != null }
    }
}

/**
 * Idles the main looper, its clock moving [step] a turn, until [condition] holds or [seconds] of wall-clock time have
 * passed (a slow machine gets the same time, not fewer turns).
 */
fun idleUntil(seconds: Long = 60, step: Duration = Duration.ZERO, condition: () -> Boolean): Boolean {
    val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
    do {
        shadowOf(Looper.getMainLooper()).idleFor(step)
        if (condition()) return true
        Thread.sleep(50)
    } while (System.nanoTime() < deadline)
    return false
}

/**
 * The ads module's start again (an earlier test's start made the process's facade) on the config server
 * stand-in's [adsConfig] (the config's `ads` block): an online, returning player who passed the consent flow
 * opens a screen, the game is joined to the facade as AdsBootstrap does, and the facade's start ends; then
 * [block] with the server and that screen. The process's consent and ads are given back after it (their formats
 * off, as this start's: one facade runs at a time).
 * The server's cross-promo config is [crossPromoConfig].
 */
fun withAdsFromStart(adsConfig: String, crossPromoConfig: String = "{}", block: (ConfigServer, Activity) -> Unit) {
    val server = ConfigServer("""{"ads": $adsConfig}""", crossPromoConfig)
    System.setProperty("config.server.url", server.url)
    val consentPassed = (ConsentManager.get() as ConsentManager2).settings.getInitialCheckPassed()
    val wasPassed = consentPassed.get()
    var previous = Triple(AdsConfigManager.value, AdsManager.value, ads.AdsModule.value)
    val gameAds = ads.AdsManager::class.java.getDeclaredField("instance").apply { isAccessible = true }
    var previousGameAds = gameAds.get(null)
    try {
        val app: Application = RuntimeEnvironment.getApplication()
        onlineWithAdId(app)
        ConnectionManager.getOrCreate(app).networkState.value = NetworkState(true, "wifi")
        Identification.requireValue().setLocalIdEnabled(false)
        Identification.requireValue().setFirebaseIdEnabled(false)
        // the sessions follow this test's Application
        listOfNotNull(Sessions.value?.activityTracker,
            (LifecycleImpl.FACTORY.requireValue().sessionSource as SessionTrackerImpl).activityTracker).forEach {
            app.unregisterActivityLifecycleCallbacks(it)
            app.registerActivityLifecycleCallbacks(it)
        }
        // where the process's session runs, the server's config is stored before the ads start, so none of them
        // reads an earlier test's config (the store is awaited: the request's broadcast to the process's earlier
        // subscribers may not end); else the request is refused at once, and the one below brings it
        val config = Config.requireValue()
        val request = CoroutineScope(Dispatchers.IO).launch { (config as ConfigRepository).fetchConfig(false, true, null) }
        assertTrue(idleUntil { request.isCompleted || (config as Config).cacheStorage.prefs.getString("config", null) == server.config })
        // the process's ads as they are now (a fresh process's own start may have made them meanwhile)
        previous = Triple(AdsConfigManager.value, AdsManager.value, ads.AdsModule.value)
        previousGameAds = gameAds.get(null)
        consentPassed.set(true)
        // one process runs one facade: the earlier start's formats go off once its own start has ended (it waits for the
        // same consent and config; its game then switches them on), and its interstitial's load ends, before this start,
        // and this start's go off after it: else their load cycles run beside a later start's on the same stores (the
        // next custom floor, the counters)
        val earlier = previous.second as? AdsManager
        // a fresh process's own start ends only once the player's first screen has started the session (and the consent's
        // start check): that player opened the game once before and left it
        val firstVisit = earlier?.takeIf { !it.initialization().isCompleted }?.let { Robolectric.buildActivity(Activity::class.java).setup() }
        assertTrue("the earlier start ends", earlier == null || idleUntil { earlier.initialization().isCompleted })
        shadowOf(Looper.getMainLooper()).idle()
        earlier?.takeIf { it.adsInitState == 2 }?.let { e ->
            e.switchFormatsOff()
            val cycles = (e.adsManagerComponent.interstitialController as? InterstitialControllerImpl)?.loadCycleController
            assertTrue(idleUntil { cycles?.getAd("")?.isLoading() != true })
        }
        firstVisit?.pause()?.stop()?.destroy()
        AdsConfigManager.value = null
        AdsManager.value = null
        AdsManager.creator = { AdsManager(it) }
        ads.AdsModule.value = null
        ads.AdsModule.creator = { ads.AdsModule(it) }
        ads.AdsModule.getOrCreate(app)
        gameAds.set(null, null)
        ads.AdsManager.init(app, facade)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val started = CoroutineScope(Dispatchers.IO).launch { (config as ConfigRepository).fetchConfig(false, true, null) }
        assertTrue(idleUntil { facade.initialization().isCompleted })
        block(server, screen)
        // the requests' broadcasts reach the process's subscribers (the A/B module's on the main thread) and are handled
        // before the test ends: one left waiting when the main looper is reset would hold every later config back from all
        // of them; so does one of a request the start made itself (the session's, the A/B module's), and one that the
        // server's stop below would end
        idleUntil(30) { request.isCompleted && started.isCompleted && (config as Config).broadcastTaken() }
    } finally {
        (AdsManager.value as? AdsManager)?.takeIf { it !== previous.second && it.adsInitState == 2 }?.switchFormatsOff()
        consentPassed.set(wasPassed)
        AdsConfigManager.value = previous.first
        AdsManager.value = previous.second
        ads.AdsModule.value = previous.third
        gameAds.set(null, previousGameAds)
        server.stop()
        // so is the broadcast of a request that the restores started or the server's stop ended (left in flight, it would
        // end in another test's time)
        idleUntil(5) { (Config.value as? Config)?.broadcastTaken() != false }
        System.clearProperty("config.server.url")
    }
}
