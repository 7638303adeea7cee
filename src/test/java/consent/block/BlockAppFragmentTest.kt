package consent.block

import android.content.Context
import android.os.Looper
import app.consent.gdpr.AdsConsentState
import app.consent2.ConsentManager
import app.consent2.ConsentManager2
import app.consent2.ConsentManagerFactory
import com.lorrafen.sudoku.gui.splash.SplashActivity
import com.google.android.play.agesignals.AgeSignalsException
import com.google.android.play.agesignals.AgeSignalsManagerFactory
import com.google.android.play.agesignals.AgeSignalsResult
import com.google.android.play.agesignals.testing.FakeAgeSignalsManager
import com.lorrafen.sudoku.android.R
import consent.server.ConsentServer
import identification.Identification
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
import sessions.Sessions
import testing.onlineWithAdId

/** The age gate's block page: a blocked user sees it, and the app's data is wiped and deleted on the server. */
@RunWith(RobolectricTestRunner::class)
class BlockAppFragmentTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    // In the US the consent server turns the age gate on: up to 12 blocked.
    private val server = ConsentServer({ "US" }, ageGates = mapOf("US" to "2;12:1;15:3"))
    private val playAgeSignals = AgeSignalsManagerFactory.create(context) as FakeAgeSignalsManager
    private val previous: ConsentManager? = ConsentManager.FACTORY.value
    /** The process's session tracker and connection manager (an earlier test's application's): given back after the test. */
    private val programSessions = Sessions.value
    private val programConnection = ConnectionManager.value

    init {
        onlineWithAdId(context)
        System.setProperty("consent.server.url", server.url)
    }

    @After
    fun tearDown() {
        ConsentManager.FACTORY.value = previous
        Sessions.value = programSessions
        ConnectionManager.value = programConnection
        playAgeSignals.setNextAgeSignalsException(AgeSignalsException(AgeSignalsException.API_NOT_AVAILABLE))
        server.stop()
        System.clearProperty("consent.server.url")
    }

    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aChildTheAgeGateBlocksSeesTheBlockPageOnTheLauncherAndTheirDataIsDeleted() {
        // The device's Play age signals: a child of up to 12.
        playAgeSignals.setNextAgeSignalsResult(AgeSignalsResult.builder().setUserStatus(1).setAgeLower(0).setAgeUpper(12).build())
        // This test's application gets its own session tracker and connection manager (the process's are static).
        Sessions.value = Sessions::class.java.getDeclaredConstructor(Context::class.java)
            .apply { isAccessible = true }.newInstance(context)
        ConnectionManager.value = ConnectionManager(context)
        val manager = ConsentManagerFactory.create(context) as ConsentManager2
        manager.gdprConsent().setState(AdsConsentState.ACCEPTED) // an earlier answer of this user
        ConsentManager.FACTORY.value = manager
        val host = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        fun page() = host.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

        awaitUntil { (page() as? BlockAppFragment)?.view != null && server.deletedDevices.isNotEmpty() }

        assertTrue(page() is BlockAppFragment)
        // The delete-my-data request names the device's ad id and the user id; the answers are forgotten.
        assertEquals(listOf("ad-id" to Identification.getOrCreate(context).getEuid()), server.deletedDevices)
        awaitUntil { manager.gdprConsent().getState() == AdsConsentState.UNKNOWN }
        assertEquals(AdsConsentState.UNKNOWN, manager.gdprConsent().getState())
    }
}
