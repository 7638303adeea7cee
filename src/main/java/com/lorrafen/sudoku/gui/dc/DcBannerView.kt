/*
 * Shows the current day's daily challenge on the home screen and binds it once, during
 * construction, with a repository key built from the same Calendar as the displayed date.
 * Repository reads use blockingGet, so construction waits for them. When every game of the day is
 * done, a click only switches the hosting DcActivity to its daily tab. Otherwise a click builds
 * the game intent and may hand it to an interstitial; if none is shown, it starts the game and
 * finishes the hosting activity.
 */
package com.lorrafen.sudoku.gui.dc

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import model.GameTarget
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.game.db.RepositoryProvider
import com.lorrafen.sudoku.gui.widgets.GameProgressView
import data.ActivityUtils
import analytics.Analytics
import java.util.Calendar
import java.util.Locale
import utils.ActivityOptionsUtils
import utils.GameIntents
import utils.ThemeUtils
import daily.DateFormatter
import ads.AdsManager
import launch.ExtraFrom
import utils.ContextUtils

/**
 * View on main screen that provides access to DC.
 * If current day is already played - shows the done icon and opens the DC tab on click.
 * If not - clicking on it starts the day's DC game.
 */
class DcBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Memo of view lookups by id. A null lookup is not stored, so a missing id is searched again
     * on each call.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    private val adsManager = AdsManager.getInstance()

    private val gameRepository = RepositoryProvider.getInstance().sudokuGameRepository

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_dc_banner, this, true)

        // show day date and init listeners
        val now = Calendar.getInstance(Locale.getDefault())
        val dcTextDate = findViewCached<TextView>(R.id.dcTextDate)
        dcTextDate!!.text = DateFormatter.format(now, context)
        // The displayed date and the repository key come from the same Calendar instance, so both
        // refer to the same day.
        bindDayState(DateFormatter.toDateKey(now))
    }

    private fun <T : View> findViewCached(id: Int): T? {
        return (viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }) as T?
    }

    private fun createClickListener(tag: String, target: GameTarget, isContinueGame: Boolean): OnClickListener {
        return OnClickListener {
            startDcLevel(tag, target, isContinueGame, it);
        }
    }

    private fun bindDayState(tag: String) {
        // The dots progress is hidden in both branches below.
        findViewCached<DotsProgressView>(R.id.dotsProgress)!!.visibility = GONE
        val dayDone = gameRepository.isAllDcGamesDone(tag).blockingGet()
        if (dayDone) {
            val imageView = findViewCached<ImageView>(R.id.dcImage)
            // On a done day the done icon is shown, progress and the play button are hidden, and
            // the card opens the daily tab instead of a game.
            setIconDrawable(imageView!!, R.attr.homeIconDcDone)
            findViewCached<GameProgressView>(R.id.dcProgress)!!.visibility = GONE
            findViewCached<CardView>(R.id.dcCard)!!.setOnClickListener { v -> openDcScreen() }
            findViewCached<CardView>(R.id.dcPlay)!!.visibility = GONE
        } else {
            // bind progress
            val dcGame = gameRepository.getDcGame(tag, GameTarget.BOARD).blockingGet()
            // With a saved board game, its progress is shown and the click continues it. Without
            // one, progress is hidden and the click starts a new game.
            if (dcGame != null) {
                findViewCached<GameProgressView>(R.id.dcProgress)!!.setProgress(dcGame.progress)
                setIconDrawable(findViewCached<ImageView>(R.id.dcImage)!!, R.attr.homeIconDcCup)
            } else {
                findViewCached<GameProgressView>(R.id.dcProgress)!!.visibility = GONE
                setIconDrawable(findViewCached<ImageView>(R.id.dcImage)!!, R.attr.homeIconDcCup)
            }

            // bind listeners
            val clickListener = createClickListener(tag, GameTarget.BOARD, dcGame != null)
            findViewCached<TextView>(R.id.dcPlayClick)!!.setOnClickListener(clickListener);
            findViewCached<CardView>(R.id.dcCard)!!.setOnClickListener(clickListener);
        }
    }

    /**
     * Resolves the theme attribute to a drawable resource, so the icon follows the current theme.
     */
    private fun setIconDrawable(imageView: ImageView, attr: Int) {
        val context = imageView.context
        val iconId = ThemeUtils.resolveAttr(context, attr)
        val iconDrawable = AppCompatResources.getDrawable(context, iconId)
        imageView.setImageDrawable(iconDrawable)
    }

    fun launchIntentFromBanner(intent: Intent?) {
        val context = context
        val activity = ContextUtils.getActivity(context)
        // Does nothing when the context has no activity or the activity is finishing. Otherwise
        // the host is finished right after the start, so the game replaces it.
        if (activity != null && !ActivityUtils.isFinishing(activity)) {
            activity.startActivity(intent, ActivityOptionsUtils.createOptions(activity))
            activity.finish()
        }
    }

    private fun openDcScreen() {
        val context = context
        val activity = ContextUtils.getActivity(context)

        // Only a DcActivity host, including DcActivityPhone, switches tabs; false suppresses the
        // tab analytics event. In any other host the click has no effect.
        if (activity is DcActivity) {
            (activity as DcActivity).setFragment(1, false)
        }
    }


    private fun startDcLevel(tag: String, target: GameTarget, isContinueGame: Boolean, view: View) {
        Analytics.ss_banner_dc.sendEvent {
            it.putParam("continue", if (isContinueGame) "yes" else "no")
        }

        val context = context
        val intent = ThemeUtils.getNavigator(context).createDcGameIntent(context, tag, target)

        GameIntents.setNewTask(intent, true)
        // The start source is tagged only for new games, not for continued ones.
        if (!isContinueGame) {
            GameIntents.putFrom(intent, ExtraFrom.DcMainScreenStart)
        }
        if (!adsManager.isAdFree()) {
            var shown = adsManager.showInterstitial("start_level",
                    DcActivity::class.java.simpleName, intent)
            // When the ads manager reports an interstitial shown, the intent and the DcActivity
            // tag have been passed to it, and this method does not start the game itself.
            if (shown) {
                return
            }
        }
        launchIntentFromBanner(intent)
    }
}
