package app.consent2

import app.agate.AgateEvent

/** Лямбда из startConsentFlow: отправляет AgateEvent.RefreshState(false) в agateController. */
private suspend fun ConsentManagerImpl.startConsentFlowStep6() {
    // Suspends until the controller accepts the event.
    this.agateController.send(AgateEvent.RefreshState(withLastSuccess = false))
}
