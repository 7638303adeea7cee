package com.lorrafen.sudoku.gui.youwin

import android.content.Intent
import android.os.Bundle
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.databinding.ActivityYouWinBinding
import com.lorrafen.sudoku.gui.activity.CoreThemeActivity
import settings.Complexity
import utils.ActivityOptionsUtils
import utils.GameIntents
import java.util.Locale

/**
 * The win screen: the level's complexity, the time and score of the game just won, a new game of
 * the same complexity, or back to the main screen.
 */
open class YouWinActivity : CoreThemeActivity() {

    lateinit var binding: ActivityYouWinBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityYouWinBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val complexity = GameIntents.complexity(intent) ?: Complexity.EASY
        binding.labelContainer.winLabel.setText(R.string.you_win_title)
        binding.labelContainer.valueComplexity.setText(complexity.nameResId)
        binding.statsContainer.grTime.setLabel(getString(R.string.you_win_time))
        binding.statsContainer.grTime.setValue(formatTime(intent.getLongExtra(EXTRA_TIME, 0)))
        binding.statsContainer.grScore.setLabel(getString(R.string.you_win_score))
        binding.statsContainer.grScore.setValue(intent.getIntExtra(EXTRA_SCORE, 0).toString())
        binding.newGameText.setText(R.string.you_win_new_game)
        binding.home.setText(R.string.you_win_home)

        binding.newGame.setOnClickListener {
            startActivity(navigator.newGameIntent(this, complexity), ActivityOptionsUtils.createOptions(this))
            finish()
        }
        binding.home.setOnClickListener {
            navigator.openMainMenu(this, ActivityOptionsUtils.createOptions(this))
            finish()
        }
    }

    companion object {
        const val EXTRA_TIME = "com.lorrafen.sudoku.extra.WIN_TIME"
        const val EXTRA_SCORE = "com.lorrafen.sudoku.extra.WIN_SCORE"

        /** Minutes and seconds of a game's time, e.g. 95 400 ms as 01:35. */
        @JvmStatic
        fun formatTime(timeMs: Long): String {
            val seconds = timeMs / 1000
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
        }

        /** The win screen for a game of [complexity] won in [timeMs] with [score]. */
        @JvmStatic
        fun createIntent(intent: Intent, complexity: Complexity, timeMs: Long, score: Int): Intent {
            GameIntents.setComplexity(intent, complexity)
            return intent.putExtra(EXTRA_TIME, timeMs).putExtra(EXTRA_SCORE, score)
        }
    }
}
