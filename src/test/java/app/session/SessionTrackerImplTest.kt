package app.session

import android.app.Activity
import android.app.Application
import android.os.Looper
import app.activity2.ActivityTrackerImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SessionTrackerImplTest {

    private val tracker = RuntimeEnvironment.getApplication().let { app ->
        SessionTrackerImpl(app, ActivityTrackerImpl().also { app.registerActivityLifecycleCallbacks(it) })
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aSessionStartsWithTheFirstScreenAndMergesAShortAbsence() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        idle()
        assertEquals(101, tracker.stateFlow.value)
        val first = tracker.session.id

        screen.pause().stop()
        idle()
        assertEquals(102, tracker.stateFlow.value)

        screen.start().resume()
        idle()
        assertEquals(103, tracker.stateFlow.value)
        assertEquals(first, tracker.session.id)
    }

    @Test
    fun theSessionStopsAfterTheTimeoutAndTheNextScreenStartsANewOne() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        idle()
        val first = tracker.session.id

        screen.pause().stop().destroy()
        idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(tracker.timeout + 3000L))
        assertEquals(104, tracker.stateFlow.value)

        Robolectric.buildActivity(Activity::class.java).setup()
        idle()
        assertEquals(101, tracker.stateFlow.value)
        assertEquals(first + 1, tracker.session.id)
    }
}
