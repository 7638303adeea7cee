package config

import ads.config5.AdsConfigManager
import ads.config5.AdsConfigManagerImpl
import ads.max.AdNetworkPolicy
import app.ads.config.AdConfigMapper
import app.valderia.ValdeRiaStore
import com.google.gson.JsonDeserializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config as Sandbox
import standin.ConfigServer
import testing.facade
import testing.idleUntil
import testing.withAdsFromStart

/**
 * The ads config from the program's start (ads.AdsModule makes the ads config manager over the program's
 * config, then the facade): the server's `ads` section reaches the facade, whose start then turns the ads on.
 * (Runs after the com.lorrafen.* tests: it lets the process's consent and session go on.)
 */
@RunWith(RobolectricTestRunner::class)
class AdsConfigProviderTest {

    private fun waitFor(condition: () -> Boolean): Boolean = idleUntil(condition = condition)

    /**
     * The ads module's start again over a config server with interstitials through MAX at the start of a
     * level (rewarded and banner off, the revenue sent every 3 impressions, the [testing] section); [check] once
     * the facade's init ended.
     */
    private fun startWithServersConfig(testing: String = "{}", check: ConfigServer.() -> Unit) = withAdsFromStart(
        """{"interstitial": {"placements": ["start_level"], "mediator": {"network": "applovinmax"}},
            "rewarded": {"enabled": 0}, "networks": {"max": {"mediator": {"inter_ad_unit_id": "inter-unit"}}},
            "analytics_events": {"imp_value_count": 3}, "testing": $testing}"""
    ) { server, _ ->
        assertTrue(server.requests.isNotEmpty())
        // the facade's analytics starts with the app's first session (its first activity)
        assertTrue(waitFor { facade.analyticsInitState == 2 })
        server.check()
    }

    @Test
    fun theServersAdsConfigReachesTheFacadeAndStartsTheAds() = startWithServersConfig {
        assertEquals(2, facade.adsInitState)
        assertEquals(Triple(false, true, false), runBlocking { withTimeout(5_000) { facade.adsAvailability().first() } })
        val config = runBlocking { AdsConfigManager.getInstance().valueSupplier()() }
        assertEquals("inter-unit", config.maxConfig.interstitialConfig.adUnitId)
        // the n-impression revenue tracker counts by the server's number
        assertEquals(3, ValdeRiaStore(RuntimeEnvironment.getApplication()).nImpressionConfigCount)
    }

    /** A first ads config that cannot be parsed still gives the ads the default config, so its readers go on. */
    @Test
    fun aFirstConfigThatCannotBeParsedGivesTheDefaultConfig() {
        val manager = AdsConfigManagerImpl(object : ConfigSource {
            override fun <T> fetchConfig(eventType: Mapper<T>, singleFetch: Boolean): Flow<T> = flow { throw IllegalStateException("unparsable") }
            override fun loadConfig(configDeserializer: JsonDeserializer<*>): Flow<Any?> = emptyFlow()
            override fun setUserGroup(userGroup: String?) = Unit
            override val stateFlow: SharedFlow<Unit> = MutableSharedFlow()
        })
        val config = CoroutineScope(Dispatchers.IO).async { manager.valueSupplier()() }
        assertTrue(waitFor { config.isCompleted })
        assertEquals(AdConfigMapper().map(null).maxConfig, runBlocking { config.await() }.maxConfig)
    }

    @Test
    fun removeAdsBoughtAtAnEarlierStartKeepsTheAdsOff() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.lorrafen.ADS_IN_APP", 0)
            .edit().putBoolean("disable_ads_purchased", true).commit()
        startWithServersConfig {
            assertEquals(1, facade.adsInitState)
            assertFalse(facade.showInterstitial("start_level"))
        }
    }

    /**
     * The server's test mode reaches the ad networks (the MAX adapters' parameters ask for test ads), and a later
     * config that turns it off takes it back. Its own sandbox (a fresh process): a later config may not reach the
     * subscribers of a process where an earlier test's config broadcast was held (see InterstitialFromStartTest).
     */
    @Test
    @Sandbox(instrumentedPackages = ["standin", "app.testing"])
    fun theServersTestModeReachesTheAdNetworksUntilALaterConfigTurnsItOff() = startWithServersConfig("""{"enabled": 1}""") {
        assertTrue(AdNetworkPolicy.enabled)
        config = config.replace(""""testing": {"enabled": 1}""", """"testing": {"enabled": 0}""")
        CoroutineScope(Dispatchers.IO).launch { (Config.requireValue() as ConfigRepository).fetchConfig(false, true, null) }
        assertTrue(waitFor { !AdNetworkPolicy.enabled })
    }
}
