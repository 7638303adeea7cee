/*
 * Inflates the achievements banner and shows or hides its card depending on whether achievements
 * are enabled. Card clicks run dismissBanner, which stores a flag, logs, hides the alert and opens
 * the trophy room. Child views are found through a lazily built id cache.
 */
package com.lorrafen.sudoku.gui.achievement

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.R.id as ViewIds
import app.game.sudoku.analytics.achievement.AchievementAnalytics
import app.game.sudoku.ui.achievement.AchievementBannerPrefs
import com.lorrafen.sudoku.gui.trophy.TrophyRoomDialogFragment
import utils.ContextUtils
import device.TabletCheck

class AchievementBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var viewCache: HashMap<Int, View?>? = null

    init {
        // Must run before any lookup, since the ids come from this inflated, attached layout.
        LayoutInflater.from(context).inflate(R.layout.layout_achievements_banner, this, true)
        if (TabletCheck.isAchievementsEnabled()) {
            findCachedView(ViewIds.cardAchievement)!!.visibility = View.VISIBLE

            // Both click targets pass false, so the stored flag is false after a click.
            findCachedView(ViewIds.achCard)!!.setOnClickListener { dismissBanner(false) }
            findCachedView(ViewIds.achViewClick)!!.setOnClickListener { dismissBanner(false) }
        } else {
            findCachedView(ViewIds.cardAchievement)!!.visibility = View.GONE
        }
    }

    fun dismissBanner(isDismissed: Boolean) {
        AchievementBannerPrefs.setBannerDismissed(isDismissed)
        AchievementAnalytics.logBannerDismissed()
        findCachedView(ViewIds.achAlert)!!.visibility = View.GONE
        // The cast requires the context to resolve to an AppCompatActivity.
        TrophyRoomDialogFragment.showTrophyRoom(ContextUtils.getActivity(context) as AppCompatActivity, "achievement_banner", 1)
    }

    // Looks up a child view by id, remembering the result for later calls.
    fun findCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        // getOrPut treats a stored null as absent, so ids that are not found get searched again on
        // every call.
        return cache.getOrPut(id, { findViewById(id) })
    }
}
