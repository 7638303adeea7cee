/*
 * Start and stop contract that MainThreadMonitor implements for main-thread watching.
 */
package ads.safety.anr

public interface MainThreadWatcher {
    public fun startWatching()

    public fun stopWatching()
}
