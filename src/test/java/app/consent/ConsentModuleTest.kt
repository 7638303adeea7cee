package app.consent

import android.app.Application
import android.content.Context
import app.consent2.ConsentManager2
import app.consent2.ConsentManagerFactory
import app.consent3.ConsentProvider
import com.google.gson.Gson
import app.consent.easy.EasyConsentState
import app.consent.gdpr.AdsConsentState
import consent.applies.ConsentMode
import consent.applies.ConsentRegion
import consent.ccpa.DoNotSellState
import identification.Identification
import network2.ConnectionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import androidx.preference.PreferenceManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sessions.Sessions

/**
 * The consent module, as ConsentManager.getOrCreate builds it at start: the legacy consent
 * preferences copied into the stores, and the one-time CCPA step.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentModuleTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val stores = ConsentProvider(app, Gson())
    private val programSessions = Sessions.value
    private val programConnection = ConnectionManager.value
    private val programIdentification = Identification.value
    private val programComponents = ConsentManagerFactory.components
    private val programModule = ConsentManagerFactory.module

    @After
    fun giveBack() {
        Sessions.value = programSessions
        ConnectionManager.value = programConnection
        Identification.value = programIdentification
        ConsentManagerFactory.components = programComponents
        ConsentManagerFactory.module = programModule
    }

    /** Starts the consent part as the program does; returns the sync requests the manager holds. */
    private fun start(): Long {
        Sessions.value = Sessions::class.java.getDeclaredConstructor(Context::class.java)
            .apply { isAccessible = true }.newInstance(app)
        ConnectionManager.value = ConnectionManager(app)
        Identification.value = Identification(app)
        val manager = ConsentManagerFactory.create(app) as ConsentManager2
        assertSame(manager, ConsentManagerFactory.module!!.consentManager)
        return manager.dispatcher.publishedState.value.requestedGeneration
    }

    private fun storeCcpaUser(latEnabled: Boolean) {
        stores.appliesStore.getRegion().set(ConsentRegion.US_CA)
        stores.ccpaStore.state.set(DoNotSellState.ACCEPTED)
        stores.latStore.getLatSetting().set(latEnabled)
    }

    @Test
    fun aDoNotSellUserWithLimitedAdTrackingIsSyncedOnceAfterTheCcpaUpdate() {
        storeCcpaUser(latEnabled = true)
        assertEquals(1L, start())
        assertEquals(1, stores.ccpaStore.ccpaVersion.get())
        // The next start finds the step done: the sync still pending is the only one.
        assertEquals(1L, start())
    }

    @Test
    fun withoutLimitedAdTrackingTheUpdateIsOnlyMarkedDone() {
        storeCcpaUser(latEnabled = false)
        assertEquals(0L, start())
        assertEquals(1, stores.ccpaStore.ccpaVersion.get())
        stores.latStore.getLatSetting().set(true)
        assertEquals(0L, start())
    }

    private val legacy = app.getSharedPreferences("com.lorrafen.consent.CONSENT_SETTINGS", Context.MODE_PRIVATE)

    @Test
    fun aLegacyEuUsersConsentIsCopiedIntoTheStoresOnce() {
        val defaults = PreferenceManager.getDefaultSharedPreferences(app)
        defaults.edit().putString("IABConsent_ConsentString", "old").commit()
        legacy.edit().putBoolean("gdpr_passed", true).putBoolean("limit_ad_tracking", true).putInt("gdpr_state", 1)
            .putString("gdpr_detection", "no_response").putInt("consent_easy_state", 1)
            .putInt("consent_ads_state", -1).putLong("consent_ads_date", 123L).commit()
        assertEquals(0L, start())

        assertEquals(ConsentRegion.EU, stores.appliesStore.getRegion().get())
        assertEquals(ConsentMode.MANUAL, stores.appliesStore.getRegionSource().get())
        assertEquals(EasyConsentState.ACCEPTED, stores.easyConsentStore.state.get())
        assertEquals(AdsConsentState.REJECTED, stores.gdprStore.state.get())
        assertEquals(123L, stores.gdprStore.firstModifiedTimestamp.get())
        assertEquals(123L, stores.gdprStore.lastModifiedTimestamp.get())
        assertTrue(stores.consentStore.getInitialCheckPassed().get())
        assertTrue(stores.latStore.getLatSetting().get())
        assertTrue(stores.syncStore.getMigrated().get())
        assertFalse(defaults.contains("IABConsent_ConsentString"))
        // The legacy file is emptied: a later change of the stores is not overwritten at the next start.
        assertTrue(legacy.all.isEmpty())
        stores.gdprStore.state.set(AdsConsentState.ACCEPTED)
        start()
        assertEquals(AdsConsentState.ACCEPTED, stores.gdprStore.state.get())
    }

    @Test
    fun aLegacyUsUserWhoAllowedTheSaleIsSyncedAfterTheCcpaUpdate() {
        legacy.edit().putInt("gdpr_state", 2).putString("gdpr_detection", "server").putInt("consent_easy_state", 3)
            .putBoolean("do_not_sell_option", false).putBoolean("limit_ad_tracking", true).commit()
        assertEquals(1L, start())
        assertEquals(ConsentRegion.US_CA, stores.appliesStore.getRegion().get())
        assertEquals(ConsentMode.SERVER, stores.appliesStore.getRegionSource().get())
        assertEquals(EasyConsentState.UNKNOWN, stores.easyConsentStore.state.get())
        assertEquals(DoNotSellState.ACCEPTED, stores.ccpaStore.state.get())
    }
}
