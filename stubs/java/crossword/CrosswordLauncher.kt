// Stand-in for the math crossword's launcher and its web game, which the maker serves from an address
// this tree does not name: opens the game's dialog (sdk/mathcrossword/GameDialog) on the address the
// setting `crossword.url` names, by default a small stand-in page in the assets (assets/crossword:
// one sum to complete, reported to the dialog through its "Android" bridge).
package crossword

import androidx.fragment.app.FragmentActivity
import com.lorrafen.sudoku.sdk.mathcrossword.GameDialog

object CrosswordLauncher {
    const val STAND_IN_PAGE = "file:///android_asset/crossword/index.html"

    @JvmStatic
    fun open(activity: FragmentActivity) {
        GameDialog.show(activity, System.getProperty("crossword.url") ?: STAND_IN_PAGE)
    }
}
