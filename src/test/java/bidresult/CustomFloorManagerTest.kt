package bidresult

import ads.control.RetryTimeoutFactory
import android.app.Application
import app.ads.utils.AdApplicationTracker
import app.mediator.config.CustomFloorConfigImpl
import app.mediator.config.FloorConfig.CycleMode
import app.mediator.config.FloorConfig.PostBidMode
import app.session2.SessionRelayTracker
import app.session2.SessionState
import app.valderia.ValueCell
import app.value.DoubleBox
import network2.ConnectionManager
import kotlinx.coroutines.flow.MutableSharedFlow
import logging.AdsLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sessions.Sessions

/** The mediator's custom floors: a session start sets the floor, a failed request moves on, the cycle mode says what follows the floors and the post-bid mode when post-bid may skip one. */
@RunWith(RobolectricTestRunner::class)
class CustomFloorManagerTest {

    private class Cell : ValueCell<Double?> {
        @Volatile var value: Double? = null
        override fun set(value: Double?) { this.value = value }
        override fun get(): Double? = value
    }

    private fun manager(cell: Cell, mode: CycleMode, postBid: PostBidMode = PostBidMode.Always, enabled: Boolean = true): CustomFloorManager {
        val app = RuntimeEnvironment.getApplication() as Application
        val retry = RetryTimeoutFactory(ConnectionManager.getOrCreate(app), AdApplicationTracker(app, Sessions.getOrCreate(app).sessionTracker))
        val config = CustomFloorConfigImpl(enabled, mode, postBid, listOf(2.0), listOf(1000L))
        val before = cell.value
        val sessions = MutableSharedFlow<SessionState>(replay = 1)
        val manager = CustomFloorManager(config, object : SessionRelayTracker { override val stateFlow = sessions }, cell, AdsLog, retry, false)
        // The session start is collected once, on the ui scope's background dispatcher: wait for its reset.
        sessions.tryEmit(SessionState.STARTED)
        val until = System.currentTimeMillis() + 5000
        while (cell.value == before && System.currentTimeMillis() < until) Thread.sleep(5)
        return manager
    }

    @Test
    fun aSessionStartSetsTheFloorAndTheCycleModeSaysWhatFollowsTheFloors() {
        val repeat = Cell()
        val full = manager(repeat, CycleMode.FullCycleRepeat)
        assertEquals(2.0, repeat.value)
        full.onRequestFailed()
        assertNull(repeat.value)
        full.onLoadCycleEnded()
        assertEquals(2.0, repeat.value)

        val end = Cell()
        val ending = manager(end, CycleMode.EndCycle)
        ending.onRequestFailed()
        ending.onLoadCycleEnded()
        assertNull(end.value)

        val only = Cell()
        manager(only, CycleMode.CustomFloorsOnly).onRequestFailed()
        assertEquals(2.0, only.value)
    }

    @Test
    fun postBidSkipsAFloorAsItsModeSaysAndADisabledConfigSetsNoFloor() {
        assertFalse(manager(Cell(), CycleMode.CustomFloorsOnly, PostBidMode.NoPostBid).canSkipFloor(DoubleBox(2.0)))
        assertTrue(manager(Cell(), CycleMode.CustomFloorsOnly, PostBidMode.Always).canSkipFloor(DoubleBox(3.0)))
        val last = manager(Cell(), CycleMode.CustomFloorsOnly, PostBidMode.LastCustomFloorOnly)
        assertFalse(last.canSkipFloor(DoubleBox(3.0)))
        assertTrue(last.canSkipFloor(DoubleBox(2.0)))
        assertFalse(manager(Cell(), CycleMode.FullCycleRepeat).canSkipFloor(DoubleBox(2.0)))

        val off = Cell().apply { value = 5.0 }
        val disabled = manager(off, CycleMode.FullCycleRepeat, enabled = false)
        assertNull(off.value)
        assertTrue(disabled.canSkipFloor(null) && disabled.canAcceptFloor(DoubleBox(1.0)))
    }
}
