/*
 * Turns raw callback codes into published states on a shared flow that replays the latest one.
 * onStateChanged records every code but forwards it to setState only while callbackMode is 7 or 0.
 * setState keeps the current state in callbackState and emits each change on the UI scope.
 */
package app.interstitial

import app.coroutines2.AppScopes
import interstitiallog.InterstitialLog
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class InterstitialCallbackController {
  // Published states: 0 IDLE, 1 CACHED, 2 SHOWN, 3 CLICKED, 4 CLOSED
  private var callbackState: Int = 0
  /**
   * replay = 1 gives a new collector the latest state at once; tryEmit seeds it with the initial
   * callbackState, IDLE.
   */
  val stateFlow: MutableSharedFlow<Int> =
    MutableSharedFlow<Int>(
        replay = 1,
        extraBufferCapacity = 8,
    )
      .apply { tryEmit(callbackState) }
  var lastCallbackState: Int = 7
  var callbackMode = 7

  // Maps a raw callback code to a published state, or to nothing
  fun setState(newState: Int) {
    val newStateToSet =
      when (newState) {
        0 -> {
          // A repeated code 0 while already CACHED publishes nothing, so collectors see CACHED
          // only once.
          if (callbackState == 1) {
            null
          } else {
            1
          }
        }
        3 -> {
          2
        }
        4 -> {
          4
        }
        5 -> {
          3
        }
        6 -> {
          4
        }
        // Code 7 first moves a SHOWN or CLICKED ad to CLOSED, then resolves to IDLE when
        // lastCallbackState and callbackMode are both non-zero, else CACHED; e.g. from SHOWN with
        // both at 7 it emits CLOSED, then IDLE.
        7 -> {
          if (callbackState == 2 || callbackState == 3) {
            callbackState = 4
            AppScopes.uiScope.launch { stateFlow.emit(4) }
          }
          if (lastCallbackState != 0 && callbackMode != 0) 0 else 1
        }
        else -> null
      }
    if (newStateToSet != null) {
      InterstitialLog.log(Level.INFO) {
        "[Callback] " +
          when (newStateToSet) {
            0 -> "IDLE"
            1 -> "CACHED"
            2 -> "SHOWN"
            3 -> "CLICKED"
            4 -> "CLOSED"
            else -> "Not Implemented!"
          }
      }
      callbackState = newStateToSet
      AppScopes.uiScope.launch { stateFlow.emit(newStateToSet) }
    }
  }

  /**
   * In any other mode the code is only remembered in lastCallbackState.
   */
  fun onStateChanged(newState: Int) {
    lastCallbackState = newState
    val currentMode = callbackMode
    if (currentMode == 7 || currentMode == 0)
      setState(newState)
  }
}
