package newgamesheet

import com.lorrafen.sudoku.databinding.BottomSheetNewGameBinding
import events.AnalyticsEvent
import navigation.ScreenPlace
import settings.Complexity

/**
 * The new game sheet's options: a level of each complexity that the level file holds, the reset of
 * the current level; each hands its choice to [callback].
 */
class NewGameViewModel(
    private val callback: NewGameCallback,
    private val place: ScreenPlace?,
    @Suppress("unused") private val classicTheme: Boolean,
) {
    /** Joins the sheet's buttons to the callback; the complexities without levels stay hidden. */
    fun bind(binding: BottomSheetNewGameBinding) {
        mapOf(
            binding.levelEasy to Complexity.EASY, binding.levelMedium to Complexity.MEDIUM,
            binding.levelHard to Complexity.HARD, binding.levelExpert to Complexity.EXPERT,
        ).forEach { (button, complexity) -> button.setOnClickListener { callback.onNewGameStart(complexity) } }
        binding.levelReset.setOnClickListener { callback.onGameReset() }
        binding.levelCustom.setOnClickListener { callback.onCustomGameStart() }
        listOf(binding.levelFast, binding.levelGiant, binding.levelCustom).forEach { it.visibility = android.view.View.GONE }
    }

    /** The sheet closed without a choice. */
    fun onCancel() = cancelled.send { it.put("place", place?.name) }

    private companion object {
        val cancelled = AnalyticsEvent("new_game_sheet_cancel")
    }
}
