/*
 * Wraps `AnrDetector` so that repeated start and stop calls take effect once each. An atomic flag
 * tracks running state, and the detector is created lazily on the first real start. Starting is
 * skipped while a debugger is attached or awaited.
 */
package ads.safety.anr

import adapters.AnrSource
import android.os.Debug
import java.util.concurrent.atomic.AtomicBoolean
import log.Logger

internal class AnrDetectorAdapter(source: AnrSource) : MainThreadWatcher {

    private val delegate: Lazy<MainThreadWatcher> = lazy { AnrDetector(source) }
    private val running = AtomicBoolean(false)

    override fun stopWatching() {
        Logger.config { "[AnrDetectorAdapter]  Stop" }
        // Creates nothing when stopped before any start, because the delegate is touched only if
        // it was already initialized.
        if (running.compareAndSet(true, false) && delegate.isInitialized()) {
            delegate.value.stopWatching()
        }
    }

    override fun startWatching() {
        // Returns before the flag is set, so a later start after the debugger detaches can still
        // begin watching.
        if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) {
            Logger.config { "[AnrDetectorAdapter] Disabled in debug mode" }
            return
        }

        if (running.compareAndSet(false, true)) {
            delegate.value.startWatching()
            Logger.config { "[AnrDetectorAdapter]  Start" }
        }

    }
}
