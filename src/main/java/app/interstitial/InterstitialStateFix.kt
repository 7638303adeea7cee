/*
 * Base state fix that also holds a timer job. Its final disable cancels and clears that job before
 * the base disable runs, so no subclass can skip this.
 */
package app.interstitial

import ads.control.BaseAdStateFix
import app.activity2.ActivityTracker
import logging.LogWrapper
import kotlinx.coroutines.Job

abstract class InterstitialStateFix(
  activityTracker: ActivityTracker,
  log: LogWrapper,
) : BaseAdStateFix(activityTracker, log) {

  var timerJob: Job? = null

  final override fun disable() {
    timerJob?.cancel()
    timerJob = null
    super.disable()
  }
}
