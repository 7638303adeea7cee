package app.consent.sync

import android.app.Application
import app.consent3.PrefixedPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.PreferenceFactory

/** The consent sync bookkeeping: what is pending and forced, and what survives a restart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SyncStoreTest {
    private val file = PreferenceFactory(RuntimeEnvironment.getApplication().getSharedPreferences("sync-test", 0))
    private fun store() = SyncStore(SyncSettings(PrefixedPreferences("sync", file)))

    @Test
    fun pendingAndForcedSyncsSurviveARestart() {
        val store = store()
        store.dispatch(SyncEvent.SyncRequested)
        store.dispatch(SyncEvent.SyncFailed)
        assertEquals(SyncState(1, 0, true), store.publishedState.value)

        assertEquals(SyncState(1, 0, true), store().publishedState.value)

        store.dispatch(SyncEvent.SyncDispatched)
        store.dispatch(SyncEvent.SyncApplied(1))
        assertEquals(SyncState(0, 0, false), store().publishedState.value)
    }

    @Test
    fun appliedGenerationNeverGoesBack() {
        var state = SyncState(3, 0, false)
        state = reduce(state, SyncEvent.SyncApplied(2))
        state = reduce(state, SyncEvent.SyncSkipped(1))
        assertEquals(SyncState(3, 2, false), state)
        assertEquals(true, reduce(state, SyncEvent.PostForceReceived).shouldSync)
    }
}
