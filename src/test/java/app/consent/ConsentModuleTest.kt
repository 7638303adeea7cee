package app.consent

import android.app.Application
import android.content.Context
import app.consent2.ConsentManager2
import app.consent2.ConsentManagerFactory
import app.consent3.ConsentProvider
import com.google.gson.Gson
import consent.applies.ConsentRegion
import consent.ccpa.DoNotSellState
import identification.Identification
import network2.ConnectionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sessions.Sessions

/** The consent module, as ConsentManager.getOrCreate builds it at start: its one-time CCPA step. */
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
}
