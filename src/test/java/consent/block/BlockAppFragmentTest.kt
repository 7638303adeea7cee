package consent.block

import agate.AgateState
import android.content.Context
import android.os.Looper
import app.agate.AgatePrefs
import app.agate2.AGateAction
import app.agate2.ConsentState
import app.agate2.AGateRange
import app.consent.gdpr.AdsConsentState
import app.consent2.ConsentManager
import app.consent2.ConsentManager2
import app.consent2.ConsentManagerFactory
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.sudoku.android.R
import consent.applies.AGateConfig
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
    private val server = ConsentServer({ "DE" })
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
    fun aUserTheAgeGateBlocksSeesTheBlockPageAndTheirDataIsDeleted() {
        // The age gate's last answer blocked this user (this device's age check then fails: it is kept).
        AgatePrefs(context).apply { setAction(AGateAction.BLOCKED); status = ConsentState.Status.Resolved(AGateAction.BLOCKED) }
        // This test's application gets its own session tracker and connection manager (the process's are static).
        Sessions.value = Sessions::class.java.getDeclaredConstructor(Context::class.java)
            .apply { isAccessible = true }.newInstance(context)
        ConnectionManager.value = ConnectionManager(context)
        val manager = ConsentManagerFactory.create(context) as ConsentManager2
        manager.gdprConsent().setState(AdsConsentState.ACCEPTED)
        manager.agate().configHolder.state.value = AgateState(AGateConfig(true, AGateRange.DEFAULT), AGateAction.BLOCKED)
        ConsentManager.FACTORY.value = manager
        val host = Robolectric.buildActivity(ConsentActivity::class.java).setup().get()
        fun page() = host.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

        awaitUntil { (page() as? BlockAppFragment)?.view != null && server.deletedDevices.isNotEmpty() }

        assertTrue(page() is BlockAppFragment)
        // The delete-my-data request names the device's ad id and the user id; the answers are forgotten.
        assertEquals(listOf("ad-id" to Identification.getOrCreate(context).getEuid()), server.deletedDevices)
        awaitUntil { manager.gdprConsent().getState() == AdsConsentState.UNKNOWN }
        assertEquals(AdsConsentState.UNKNOWN, manager.gdprConsent().getState())
    }
}
