package qe

import android.view.View
import com.lorrafen.sudoku.gui.widgets.ControlPanelView
import com.lorrafen.sudoku.gui.widgets.SudokuBoardView

/** Setters that the data-binding layouts call with their expressions' values. */
object ViewBindingAdapter {
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setControlPanelVisible(panel: ControlPanelView, visible: Boolean) {
        panel.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    @JvmStatic
    fun setControlPanelEnabled(panel: ControlPanelView, enabled: Boolean) {
        setEnabled(panel, enabled)
    }

    private fun setEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) setEnabled(view.getChildAt(i), enabled)
    }

    @JvmStatic
    fun setBoardInteractive(board: SudokuBoardView, interactive: Boolean) {
        board.isEnabled = interactive
    }
}
