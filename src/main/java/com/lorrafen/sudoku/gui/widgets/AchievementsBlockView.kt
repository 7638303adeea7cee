/*
 * Shows up to three of the latest achievements and a see-all link. At construction it subscribes
 * to the achievement manager and receives the list on the main thread. It then fills three item
 * views, or hides the block when the list is empty, and disposes the subscription when the view
 * leaves the window. The optional logger hears about shown lists and see-all taps, but only if it
 * is assigned before they happen.
 */
package com.lorrafen.sudoku.gui.widgets

import achievements.AchievementLogger
import achievements.AchievementManager
import activities.findActivity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorrafen.sudoku.achievement.Achievement
import com.lorrafen.sudoku.databinding.LayoutBlockAchievementsBinding
import utils.navigator

class AchievementsBlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val achievementManager: AchievementManager = AchievementManager.getInstance()

    var logger: AchievementLogger? = null

    /**
     * Declared before the subscription so the binding already exists when a result reaches
     * updateAchievements.
     */
    private val binding: LayoutBlockAchievementsBinding =
        LayoutBlockAchievementsBinding.inflate(LayoutInflater.from(context), this, true)

    private val initDisposable = achievementManager.asLastAchievements()
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .doOnSuccess { updateAchievements(it) }
        .subscribe()

    init {
        binding.seeAll.setOnClickListener {
            context.findActivity()?.let {
                context.navigator().openAchievements(context, "win_screen", 1)
                logger?.onSeeAllClicked()
                // The activity is finished only after the achievements screen is opened and the
                // tap is logged.
                it.finish()
            }
        }
    }

    private fun updateAchievements(achievements: List<Achievement>) {
        if (achievements.isEmpty()) {
            updateVisibility(View.GONE)
        } else {
            updateVisibility(View.VISIBLE)

            val achievementViews = arrayOf(binding.item1, binding.item2, binding.item3)
            for (i in achievementViews.indices) {

                // Slots past the end of the list get null and hide themselves, e.g. two entries
                // fill item1 and item2 and hide item3; with more than three entries only the first
                // three are shown, though the logger receives the whole list.
                achievementViews[i].achievement = achievements.getOrNull(i)
            }

            logger?.onAchievementsShown(achievements)
        }
        invalidate()
    }

    private fun updateVisibility(visibility: Int) {
        // Acts only on a change, which avoids a needless layout request when the state is already
        // set.
        if (getVisibility() != visibility) {
            setVisibility(visibility)
            requestLayout()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        initDisposable.dispose()
    }
}
