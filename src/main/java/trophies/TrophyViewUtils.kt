package trophies

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.lorrafen.sudoku.achievement.Achievement

/** How the trophy room draws achievements, cups and medals, and animates an award. */
object TrophyViewUtils {
    private const val LOCKED_ALPHA = 0.4f

    @JvmStatic
    fun setAchievementIcon(view: ImageView, achievement: Achievement) {
        val res = view.resources.getIdentifier(achievement.resIcon, "drawable", view.context.packageName)
        if (res != 0) view.setImageResource(res)
    }

    /** Won: in colour; not yet: grey and faded. */
    @JvmStatic
    fun setCompletedState(view: ImageView, completed: Boolean) {
        view.colorFilter = if (completed) null else ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
        view.alpha = if (completed) 1f else LOCKED_ALPHA
    }

    @JvmStatic
    fun setAchievementTask(view: TextView, achievement: Achievement) {
        val res = view.resources.getIdentifier(achievement.resName, "string", view.context.packageName)
        view.text = if (res != 0) view.context.getString(res) else achievement.id
    }

    /** The way to the target ("3/10"), for achievements that show their progress. */
    @JvmStatic
    fun bindProgress(achievement: Achievement, progress: ProgressBar, target: TextView) {
        val visibility = if (achievement.displayProgress) View.VISIBLE else View.GONE
        progress.visibility = visibility
        target.visibility = visibility
        progress.max = achievement.target
        progress.progress = achievement.progress
        target.text = "${achievement.progress}/${achievement.target}"
    }

    /** The flare behind an award turns slowly, once per [durationMs]. */
    @JvmStatic
    fun animateFlare(view: View, durationMs: Long) {
        view.visibility = View.VISIBLE
        ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f).apply {
            duration = durationMs
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
        }.start()
    }

    @JvmStatic
    fun animateIcon(icon: View, shine: View) {
        icon.visibility = View.VISIBLE
        icon.scaleX = 0f
        icon.scaleY = 0f
        icon.animate().scaleX(1f).scaleY(1f).setDuration(400L).withEndAction { fadeIn(shine) }.start()
    }

    @JvmStatic
    fun fadeIn(view: View) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(300L).start()
    }

    @JvmStatic
    fun animateButton(view: View, delayMs: Long) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setStartDelay(delayMs).setDuration(300L).start()
    }
}

fun ImageView.setUnlocked(unlocked: Boolean) = TrophyViewUtils.setCompletedState(this, unlocked)

fun ImageView.bindIcon(achievement: Achievement) = TrophyViewUtils.setAchievementIcon(this, achievement)

fun ImageView.setIconState(completed: Boolean) = TrophyViewUtils.setCompletedState(this, completed)

fun TextView.bindTask(achievement: Achievement) = TrophyViewUtils.setAchievementTask(this, achievement)

fun Achievement.bindProgress(progress: ProgressBar, target: TextView) = TrophyViewUtils.bindProgress(this, progress, target)
