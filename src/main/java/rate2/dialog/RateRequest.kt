package rate2.dialog

import kotlinx.coroutines.flow.MutableSharedFlow
import rate3.RatePreferences
import rateevents.RateRepository

/**
 * What the dialog's buttons act on; [events] takes the dialog's state codes (1 shown, 2 closed,
 * 3 rated, 4 canceled) for the Unity host.
 */
internal class RateRequest(
    val prefs: RatePreferences,
    val rateRepository: RateRepository,
    val events: MutableSharedFlow<Int>,
    val sessionId: String,
)
