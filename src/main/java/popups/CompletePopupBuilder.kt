package popups

import android.content.Context
import androidx.fragment.app.DialogFragment
import com.lorrafen.sudoku.gui.seasons.Popup
import com.lorrafen.sudoku.gui.seasons.completed.PostcardCompletedPopup
import results.PopupSource
import season.SeasonOnboardingState
import seasons.PopupType
import seasons.SeasonType

/** The popup that closes an ended event: the postcards' own, else the event popup; null for other kinds. */
class CompletePopupBuilder(
    private val context: Context,
    private val eventId: Int,
    private val type: SeasonType?,
    private val debug: Boolean = false
) {
    fun build(source: PopupSource): DialogFragment? {
        val popup = when (type) {
            SeasonType.POSTCARD -> PostcardCompletedPopup.createFragment(eventId, source)
            SeasonType.MAP, SeasonType.UNIVERSAL, SeasonType.UNIVERSAL_KILLER ->
                Popup.create(PopupType.EVENT_COMPLETE, eventId, type, debug)
            SeasonType.TUTORIAL, null -> null
        }
        if (popup != null && !debug) SeasonOnboardingState(context, eventId).setPendingCompletePopup(false)
        return popup
    }
}
