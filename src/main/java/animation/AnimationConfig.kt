package animation

import android.view.animation.Animation

/** Sets an animation's timing: its duration, its start offset and how often and how it repeats. */
fun <T : Animation> T.configure(
    duration: Long,
    startOffset: Long = 0,
    repeatCount: Int = 0,
    repeatMode: Int = Animation.RESTART
): T = apply {
    this.duration = duration
    this.startOffset = startOffset
    this.repeatCount = repeatCount
    this.repeatMode = repeatMode
}
