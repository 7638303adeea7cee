/*
 * Decides, on each shown interstitial, whether to start a force-close timer, and emits Unit on
 * eventFlow once the configured seconds pass. The ForceCloseConfig is reduced to a mode byte at
 * construction and whenever an UpdateConfig event replaces it. Shown events then test the ad's
 * source, provider and creative id against that mode. At most one timer lives in pendingJob, since
 * every Shown or Closed event cancels the previous one first.
 */
package app.interstitial

import logging.AdsLog
import app.coroutines2.AppScopes
import app.impression.creativeIdOrUnknown
import app.interstitial2.ForceCloseConfig
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import kotlin.coroutines.CoroutineContext
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class InterstitialCloseButtonWatcher(initialConfig: ForceCloseConfig) : CoroutineScope {
  /**
   * Timers launched here run as children of the UI scope's job and dispatcher, so cancelling that
   * scope also ends them.
   */
  override val coroutineContext: CoroutineContext = AppScopes.uiScope.coroutineContext
  private val tag = "[${InterstitialCloseButtonWatcher::class.java.simpleName}]"
  /**
   * getAndSet(null) in cancelTimer takes and clears the job in one step, so a job is cancelled at
   * most once.
   */
  private val pendingJob = AtomicReference<Job?>(null)
  /**
   * Each assignment runs ConfigObserver, which recomputes mode; the initial value does not trigger
   * afterChange, hence the init block.
   */
  private var config by ConfigObserver(initialConfig, this)
  // 0 disabled, 1 by ad source, 2 by ad provider, 3 by ad source and ad provider,
  // 4 by creative id, 5 always
  private var mode: Byte = 0

  private class ConfigObserver(
      initialConfig: ForceCloseConfig,
      private val watcher: InterstitialCloseButtonWatcher,
  ) : ObservableProperty<ForceCloseConfig>(initialConfig) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: ForceCloseConfig,
        newValue: ForceCloseConfig,
    ) {
      // Assigning an equal config skips both the log and the mode recomputation.
      if (oldValue == newValue) return
      AdsLog.log(Level.FINE) { "${watcher.tag}: onConfigUpdated $newValue" }
      watcher.updateMode(newValue)
    }
  }

  /**
   * With no replay, a timer that fires while nobody collects delivers nothing, and a later
   * collector never sees it.
   */
  private val events = MutableSharedFlow<Unit>(replay = 0)
  val eventFlow = events

  init {
    updateMode(initialConfig)
  }

  fun onEvent(event: InterstitialEvent) {
    when (event) {
      is InterstitialEvent.UpdateConfig -> {
        // Only swaps the config and mode; a timer already running keeps its old delay.
        config = event.config
        return
      }
      InterstitialEvent.Closed -> {
        cancelTimer()
        AdsLog.log(Level.FINE) { "$tag Interstitial Closed" }
      }
      is InterstitialEvent.Shown -> {
        val ad = event.ad
        val adSource = ad.bidInfo.adSource
        val adProvider = ad.bidInfo.network.adProvider
        val allowedPlacements = config.allowedPlacements
        val excludedPlacements = config.excludedPlacements
        val creativeIds = config.creativeId

        // A null list, or a null ad source, gives false rather than null, so these checks never
        // skip the decision.
        val isInAllowedPlacements = adSource?.let { allowedPlacements?.contains(it) } ?: false
        val isInExcludedPlacements = adProvider.let { excludedPlacements?.contains(it) } ?: false

        when (mode.toInt()) {
          5 -> true
          1 -> {
            // Only allowedPlacements is set: enable if the ad source is listed there
            isInAllowedPlacements
          }
          2 -> {
            // Only excludedPlacements is set: enable if the ad provider is listed there
            isInExcludedPlacements
          }
          3 -> {
            // Both lists are set: enable if the ad source and the ad provider are both listed
            isInAllowedPlacements && isInExcludedPlacements
          }
          // A creative-id match alone is not enough when a list is set: every non-empty list must
          // also match. Example: creativeId=[X], allowedPlacements=[S], excludedPlacements empty;
          // an ad with creative X from source S gives true, from source T false.
          4 -> {
            when {
              creativeIds?.contains(ad.bidInfo.creativeIdOrUnknown()) == true -> {
                when {
                  !allowedPlacements.isNullOrEmpty() && !excludedPlacements.isNullOrEmpty() -> {
                    isInAllowedPlacements && isInExcludedPlacements
                  }
                  !allowedPlacements.isNullOrEmpty() -> {
                    isInAllowedPlacements
                  }
                  !excludedPlacements.isNullOrEmpty() -> {
                    isInExcludedPlacements
                  }
                  allowedPlacements.isNullOrEmpty() && excludedPlacements.isNullOrEmpty() -> {
                    true
                  }
                  else -> {
                    null
                  }
                }
              }
              else -> false
            }
          }
          else -> null
        }?.also { shouldScheduleTimer ->
          if (shouldScheduleTimer) {
            // priority is used as the delay in seconds; e.g. priority 5 emits on eventFlow 5
            // seconds after Shown unless Closed or another Shown comes first.
            val delaySeconds = config.priority
            // Cancel current timer
            cancelTimer()
            // Start new timer
            val newJob = launch {
              // Cancellation by cancelTimer ends here with a CONFIG log; any other exception is
              // printed and logged instead of reaching the scope.
              try {
                delay(delaySeconds.seconds)
                events.emit(Unit)
              } catch (ce: CancellationException) {
                AdsLog.log(Level.CONFIG) { "${tag}: Timer was cancelled." }
              } catch (e: Exception) {
                e.printStackTrace()
                AdsLog.log(Level.SEVERE) { "$tag: start timer exception: ${e.message}" }
              }
            }
            // Stored so the next Shown or Closed event can cancel it.
            pendingJob.set(newJob)
            // Log
            AdsLog.log(Level.FINE) {
              "$tag Interstitial Shown with Force Close Button timer: ${config.priority} seconds."
            }
          } else {
            cancelTimer()
            AdsLog.log(Level.FINE) {
              "$tag Interstitial Shown, timer skipped, condition for mode(${mode.toInt()}) not passed."
            }
          }
        }
        // Disabled mode, or the mode gives no decision
        ?: run {
          cancelTimer()
          AdsLog.log(Level.FINE) { "$tag Interstitial Shown with Force Close Button timer - disabled!" }
        }
      }
    }
  }

  private fun cancelTimer() {
    pendingJob.getAndSet(null)?.cancel()
  }

  /**
   * Order matters: creative ids take precedence over both lists, which is why mode 4 checks the
   * lists itself. Example: enabled, no creative ids, allowedPlacements=[A], excludedPlacements=[B]
   * gives 3; all three empty gives 5.
   */
  private fun computeMode(config: ForceCloseConfig): Int {
    // Overall disabled, other parameters are ignored
    if (!config.isEnabled) return 0
    // Creative ids are set: decided per creative id
    if (!config.creativeId.isNullOrEmpty()) return 4
    // Only allowedPlacements is set
    return if (
      !config.allowedPlacements.isNullOrEmpty() && config.excludedPlacements.isNullOrEmpty()
    )
      1
    else if (
      // Only excludedPlacements is set
      !config.excludedPlacements.isNullOrEmpty() && config.allowedPlacements.isNullOrEmpty()
    )
      2
    else if (
      !config.excludedPlacements.isNullOrEmpty() && !config.allowedPlacements.isNullOrEmpty()
    )
      3
    else if (
      // Enabled with creativeId, excluded and allowed all empty
      config.isEnabled &&
        config.creativeId.isNullOrEmpty() &&
        config.allowedPlacements.isNullOrEmpty() &&
        config.excludedPlacements.isNullOrEmpty()
    )
      5
    else 0
  }

  private fun updateMode(config: ForceCloseConfig) {
    mode = computeMode(config).toByte()
    AdsLog.log(Level.FINE) {
      "$tag InterstitialCloseButtonWatcher mode updated: InterstitialCloseWatcherMode(mode=$mode)"
    }
  }
}
