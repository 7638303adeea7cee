package animation

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ProgressBar

/** Fills [progressBar] from its progress to a target within [durationMs]. */
class ProgressBarAnimation(private val progressBar: ProgressBar, durationMs: Int) : Animation() {
    private var from = 0f
    private var to = 0f

    init {
        duration = durationMs.toLong()
    }

    fun animateTo(progress: Int) {
        from = progressBar.progress.toFloat()
        to = progress.toFloat()
        progressBar.startAnimation(this)
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        progressBar.progress = (from + (to - from) * interpolatedTime).toInt()
    }
}
