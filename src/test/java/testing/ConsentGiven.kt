package testing

import app.consent2.ConsentInfo
import app.consent2.ConsentManager
import app.consent2.ConsentState
import consent.applies.ConsentRegion
import io.reactivex.Completable
import io.reactivex.Observable

/** A returning player outside the consent regions: consent given before the start. */
object ConsentGiven : ConsentManager {
    override fun start(): Completable = Completable.complete()
    override fun observeState(): Observable<ConsentState> = Observable.just(ConsentState.FINISH)
    override fun awaitConsent(): Completable = Completable.complete()
    override fun onEasyConsentGranted() = Unit
    override fun onPrivacyConsentGranted() = Unit
    override fun onFinalConsentProvided() = Unit
    override fun getStateFlow(): Observable<ConsentInfo> = Observable.never()
    override fun detectRegion() = ConsentRegion.OTHER
    override fun consentUpdates(): Observable<Unit> = Observable.never()
    override fun showPrivacySettings() {}
}
