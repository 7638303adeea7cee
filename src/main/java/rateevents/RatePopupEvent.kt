package rateevents

/** The rate dialog's analytics events, sent under their names. */
enum class RatePopupEvent {
    rate_popup_shown,
}
