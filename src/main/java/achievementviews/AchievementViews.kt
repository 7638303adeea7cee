package achievementviews

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.lorrafen.sudoku.achievement.Achievement

/** The achievement's icon, a drawable named by resIcon. */
@SuppressLint("DiscouragedApi")
fun ImageView.bindAchievementIcon(achievement: Achievement) {
    setImageResource(resources.getIdentifier(achievement.resIcon, "drawable", context.packageName))
}

/** What the achievement asks for, a string named by resName. */
@SuppressLint("DiscouragedApi")
fun TextView.bindAchievementTask(achievement: Achievement) {
    val id = resources.getIdentifier(achievement.resName, "string", context.packageName)
    text = if (id != 0) context.getString(id) else achievement.resName
}

/** Progress towards the target, e.g. 3/10, for achievements that show it. */
fun bindAchievementProgress(achievement: Achievement, progress: ProgressBar, target: TextView) {
    val visibility = if (achievement.displayProgress) View.VISIBLE else View.GONE
    progress.visibility = visibility
    target.visibility = visibility
    progress.max = achievement.target
    progress.progress = achievement.progress.coerceAtMost(achievement.target)
    target.text = "${achievement.progress.coerceAtMost(achievement.target)}/${achievement.target}"
}
