/*
 * An effect result that, on dispose, puts the activity back to the orientation saved earlier.
 */
package app.playable

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult

class OrientationRestorer(
  val activity: Activity,
  val originalOrientation: Int,
) : DisposableEffectResult {

  override fun dispose() {
    activity.requestedOrientation = originalOrientation
  }
}
