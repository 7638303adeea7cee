/*
 * An effect result returned when nothing needs undoing.
 */
package app.playable

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable : DisposableEffectResult {
  override fun dispose() = Unit
}
