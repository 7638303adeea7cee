/*
 * Works as a DisposableEffect body. It switches the hosting activity to the given orientation and
 * runs onEnter, then returns an OrientationRestorer that restores the earlier orientation on
 * dispose.
 */
package app.playable

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.viewbinding.findActivity

class ActivityOrientationEffect(
  val context: Context,
  val orientation: Int,
  val onEnter: () -> Unit,
) : (DisposableEffectScope) -> DisposableEffectResult {

  override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
    // With no activity found, the orientation is untouched and onEnter never runs.
    val activity = context.findActivity() ?: return NoOpDisposable()
    val originalOrientation = activity.requestedOrientation
    activity.requestedOrientation = orientation
    onEnter.invoke()
    return OrientationRestorer(activity, originalOrientation)
  }
}
