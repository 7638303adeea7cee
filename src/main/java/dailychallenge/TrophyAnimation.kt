package dailychallenge

import android.view.View
import com.lorrafen.sudoku.databinding.FragmentDcBinding

/**
 * A month's cup, won with the month's last day: the cup grows in, then the player collects it
 * and the calendar comes back.
 */
class TrophyAnimation(private val binding: FragmentDcBinding, private val listener: DcListener) {
    private var running = false

    fun isRunning(): Boolean = running

    fun start() {
        running = true
        binding.dcTrophyWhcupAndBtn?.visibility = View.VISIBLE
        binding.dcBtnCollect.setOnClickListener { finish() }
        binding.imageViewWhiteCup.apply {
            scaleX = 0f
            scaleY = 0f
            animate().scaleX(1f).scaleY(1f).setDuration(DURATION_MS).withEndAction { listener.onDcCupUnlock() }.start()
        }
    }

    /** The cup of [month] (1-12). */
    fun showCup(month: Int, @Suppress("UNUSED_PARAMETER") year: Int) {
        val view = binding.imageViewWhiteCup
        val res = view.resources.getIdentifier("dc_cup_big_$month", "drawable", view.context.packageName)
        if (res != 0) view.setImageResource(res)
    }

    fun cancel() {
        binding.imageViewWhiteCup.animate().cancel()
        running = false
    }

    /** The cup is collected: the calendar shows again. */
    fun finish() {
        cancel()
        binding.dcTrophyWhcupAndBtn?.visibility = View.GONE
        listener.onDcCupCollect()
    }

    private companion object {
        const val DURATION_MS = 600L
    }
}
