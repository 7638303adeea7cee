package tutorial

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorrafen.sudoku.gui.howtoplay.fragment.TutorialStepFragmentClassic
import com.lorrafen.sudoku.gui.howtoplay.fragment.TutorialStepFragmentKiller
import com.lorrafen.sudoku.gui.howtoplay.fragment.TutorialStepFragmentKillerFull

/** The rules pages of one game type: how many, and the fragment of each. */
sealed class PageProvider(val size: Int, private val create: () -> Fragment) {

    fun createFragment(position: Int): Fragment =
        create().apply { arguments = Bundle().apply { putInt("TUTORIAL_STEP", position) } }
}

/** Classic sudoku's rules. */
object ClassicPages : PageProvider(TutorialStep.PENCIL_MODE.ordinal + 1, ::TutorialStepFragmentClassic)

/** Killer's own pages, for a package whose game is classic. */
object ClassicFallbackPages : PageProvider(KillerStep.values().size, ::TutorialStepFragmentKiller)

/** Classic rules, then killer's. */
object DefaultPages : PageProvider(TutorialStep.values().size, ::TutorialStepFragmentKillerFull)
