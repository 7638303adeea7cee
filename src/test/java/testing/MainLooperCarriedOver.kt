package testing

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Before Robolectric resets a sandbox's main looper for its next test, that looper runs the turns posted to it since the
 * sandbox's last test ended. A process's work goes on between its tests (another class's tests run meanwhile, in another
 * sandbox), and a turn dropped by the reset never runs: a coroutine resumed on the main thread stays suspended for good
 * (the A/B module's collector of the config's broadcast, which has no buffer, then holds every later broadcast).
 */
class MainLooperCarriedOver : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val main = Looper.getMainLooper() ?: return
        if (main.thread !== Thread.currentThread()) return
        runCatching { shadowOf(main).idle() }.onFailure { System.err.println("A turn carried over from the sandbox's last test failed: $it") }
    }
}
