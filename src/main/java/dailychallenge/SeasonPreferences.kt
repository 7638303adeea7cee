package dailychallenge

import ads.AdsManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.game.db.RepositoryProvider
import com.lorrafen.sudoku.gui.dc.DcFragment
import launch.ExtraFrom
import theme.ThemeMapper

/**
 * The win screen of a daily challenge, over the calendar: the day's coin and the game's
 * difficulty; "continue" closes it and the coin flies to its day ([onWinClosed]).
 */
abstract class SeasonPreferences(
    private val fragment: DcFragment,
    private val gameId: Int,
    @Suppress("unused") private val adsManager: AdsManager?
) {
    private var root: View? = null
    private var closing = false

    abstract fun onWinClosed(imgCup: ImageView?)

    fun isClosing(): Boolean = closing

    fun continueButton(): View? = root?.findViewById(R.id.dc_win_button_continue)

    fun performContinue() {
        continueButton()?.performClick()
    }

    /** Shows the win in [root]; without the entrance animation when [noAnim]. */
    fun start(root: View, noAnim: Boolean, @Suppress("UNUSED_PARAMETER") from: ExtraFrom?) {
        this.root = root
        val parent = root.findViewById<View>(R.id.dc_you_win_parent)
        parent.visibility = View.VISIBLE
        val coin = root.findViewById<ImageView>(R.id.dc_win_coin)
        coin.setImageResource(ThemeMapper.getCoinDrawable(fragment.safetyColorTheme))
        RepositoryProvider.getInstance().sudokuGameRepository.findGameById(gameId.toLong()).blockingGet()?.let { game ->
            root.findViewById<TextView>(R.id.value_complexity).setText(game.complexity.nameResId)
        }
        if (!noAnim) {
            coin.scaleX = 0f
            coin.scaleY = 0f
            coin.animate().scaleX(1f).scaleY(1f).setDuration(ENTRANCE_MS).start()
        }
        fragment.onDcWin()
        continueButton()?.setOnClickListener { button ->
            if (closing) return@setOnClickListener
            closing = true
            button.isClickable = false
            fragment.onDcContinue()
            parent.visibility = View.GONE
            onWinClosed(coin)
        }
    }

    /** The layout changed (rotation): nothing to place again, the win is laid out by its views. */
    fun relayout() = Unit

    fun cancel() {
        root?.findViewById<View>(R.id.dc_win_coin)?.animate()?.cancel()
    }
}

private const val ENTRANCE_MS = 500L
