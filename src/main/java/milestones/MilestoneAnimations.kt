package milestones

import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import confetti.Confetti

/** Slides the milestone message from below (0) to its place (1), or back. */
fun createTransitionAnimation(from: Float, to: Float): Animation = TranslateAnimation(
    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
    Animation.RELATIVE_TO_SELF, 1f - from, Animation.RELATIVE_TO_SELF, 1f - to
)

/** Starts confetti falling over the container. */
fun startConfetti(container: ViewGroup): Confetti = Confetti(container).also { it.start() }
