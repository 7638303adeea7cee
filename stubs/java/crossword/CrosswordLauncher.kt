// Stand-in for the math crossword mini game, a web game served from the maker's server that this
// tree does not name: opening it shows nothing.
package crossword

import androidx.fragment.app.FragmentActivity

object CrosswordLauncher {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun open(activity: FragmentActivity) {
    }
}
