/*
 * Events the consent view model sends to its activity: overlay changes, finishing, loading, and
 * showing consent for a request state.
 */
package com.lorrafen.consent2.ui.consent

import app.consent2.ConsentState

sealed interface ConsentEvent {

    object Finish : ConsentEvent
    object HideOverlay : ConsentEvent
    object ShowOverlay : ConsentEvent
    data class ShowConsent(
        val requestState: ConsentState
    ) : ConsentEvent

    object Loading : ConsentEvent
}
