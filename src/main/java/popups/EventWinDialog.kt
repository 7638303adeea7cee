package popups

import android.content.Context
import androidx.fragment.app.DialogFragment
import com.lorrafen.sudoku.gui.seasons.Popup
import config.SeasonEvent
import progress.EventProgress
import seasons.PopupType

/** The medal popup for the levels won since the last one was shown. */
class EventWinDialog(private val context: Context, private val event: SeasonEvent) {

    fun build(): DialogFragment? {
        val progress = EventProgress(context, event.id)
        if (event.type == null || progress.winCount() <= progress.shownWinCount()) return null
        progress.setShownWinCount(progress.winCount())
        return Popup.createForEvent(PopupType.MEDAL_WIN, event)
    }
}
