package app.consent2

import android.content.Context
import consent.applies.ConsentRegion
import app.utils.SingletonHolder
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The consent manager that the launcher, the ads and the analytics ask. One instance per process,
 * created at start-up by the consent module.
 */
interface ConsentManager {

    /** Starts the consent flow; completes when the start check has completed. */
    fun start(): Completable

    /** The next step of the consent flow; replays the latest. */
    fun observeState(): Observable<ConsentState>

    /** Completes once the consent flow has finished. */
    fun awaitConsent(): Completable

    fun onEasyConsentGranted()

    fun onPrivacyConsentGranted()

    fun onFinalConsentProvided()

    /** The consent that the ad networks get: the current one, then one after each change. */
    fun getStateFlow(): Observable<ConsentInfo>

    /** What the consent allows each analytics partner: the current state, then one after each change. */
    val consentStateObservable: Observable<PartnerConsentState>
        get() = Observable.never()

    /** Emits each time every consent answer is forgotten (the consent flow starts over). */
    fun observeReset(): Observable<Unit> = Observable.never()

    /** The user's consent region as last detected. */
    fun detectRegion(): ConsentRegion

    /** Emits each time the privacy settings page hands the user over to the game's support. */
    fun consentUpdates(): Observable<Unit>

    /** Opens the privacy settings page over the activity in front. */
    fun showPrivacySettings()

    /**
     * The one instance: getOrCreate(context) builds it through the consent module at start-up; get(),
     * getInstance() and requireValue() return it and throw IllegalArgumentException before.
     */
    companion object FACTORY : SingletonHolder<ConsentManager, Context>(ConsentManagerFactory::create) {

        @JvmStatic
        fun get(): ConsentManager = requireValue()

        @JvmStatic
        fun getInstance(): ConsentManager = requireValue()
    }
}
