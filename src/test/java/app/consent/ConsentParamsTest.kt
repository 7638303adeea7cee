package app.consent

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Looper
import analytics.Analytics
import app.consent2.ConsentManager
import app.consent2.ConsentManagerFactory
import com.lorrafen.analytics.event.Event
import com.lorrafen.sudoku.PlayServicesShadows
import identification.Identification
import k9.ConsentComponent
import network2.ConnectionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sessions.Sessions

/**
 * The consent screens' events carry the user's consent state and the device's limit-ad-tracking
 * choice, which the LAT provider takes from the device's Play services at start and whenever the
 * game comes to the front.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [PlayServicesShadows.Availability::class, PlayServicesShadows.AdIdService::class])
class ConsentParamsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val stored = app.getSharedPreferences("com.lorrafen.consent.CONSENT_SETTINGS_V2", Context.MODE_PRIVATE)
    private val programSessions = Sessions.value
    private val programManager = ConsentManager.FACTORY.value
    private val programComponent = ConsentComponent.value
    private val programHub = Analytics.FACTORY.value
    private val programConnection = ConnectionManager.value
    private val programIdentification = Identification.value
    private val programComponents = ConsentManagerFactory.components

    /** Every singleton this test makes for its application is given back: later tests in this sandbox start fresh. */
    @After
    fun giveBack() {
        Sessions.value = programSessions
        ConsentManager.FACTORY.value = programManager
        ConsentComponent.value = programComponent
        Analytics.FACTORY.value = programHub
        ConnectionManager.value = programConnection
        Identification.value = programIdentification
        ConsentManagerFactory.components = programComponents
    }

    private fun params(): Bundle = Event.Builder("consent_screen")
        .also { ConsentComponent.getOrCreate(app).privacyInfo().onEvent(it) }.build().data

    private fun awaitUntil(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        shadowOf(Looper.getMainLooper()).idle()
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return condition()
    }

    @Test
    fun theConsentScreensEventsCarryTheConsentStateAndTheDevicesAdTracking() {
        // This application's own session tracker and consent manager, as the program builds them.
        val sessions = Sessions::class.java.getDeclaredConstructor(Context::class.java)
            .apply { isAccessible = true }.newInstance(app).also { Sessions.value = it }
        Analytics.FACTORY.value = Analytics(Analytics.AnalyticsDi(sessions.sessionTracker))
        ConnectionManager.value = ConnectionManager(app)
        Identification.value = Identification(app)
        ConsentManager.FACTORY.value = ConsentManagerFactory.create(app)
        ConsentComponent.value = ConsentComponent(app)

        // At start the device's Play services say that ad tracking is not limited; that is stored.
        assertTrue(awaitUntil { stored.contains("lat_isLatEnabled") })
        assertEquals(0, params().getInt("limit_ad"))
        // A stored "limited" counts until the game comes to the front again and asks the device.
        stored.edit().putBoolean("lat_isLatEnabled", true).commit()
        assertEquals(1, params().getInt("limit_ad"))
        Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(awaitUntil { params().getInt("limit_ad") == 0 })

        val data = params()
        assertEquals("unknown", data.getString("consent_easy_state"))
        assertEquals("unknown", data.getString("consent_gdpr_state"))
        assertEquals("unknown", data.getString("consent_ccpa_state"))
        assertTrue(data.containsKey("applies"))
    }
}
