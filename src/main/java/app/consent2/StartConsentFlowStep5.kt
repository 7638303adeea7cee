package app.consent2

import app.agate.AgateEvent

/** Лямбда из startConsentFlow: отправляет AgateEvent.CancelByTimeout в agateController. */
private suspend fun ConsentManagerImpl.startConsentFlowStep5() {
    // Suspends until the controller accepts the event.
    this.agateController.send(AgateEvent.CancelByTimeout)
}
