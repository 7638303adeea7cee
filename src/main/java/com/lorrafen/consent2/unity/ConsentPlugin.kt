/*
 * Bridges the consent SDK to Unity: Unity calls these static methods by name, and results go back
 * through UnitySendMessage to the "ConsentPlugin" object. ConsentInit forwards region changes and
 * sets consentGranted when awaitConsent completes, and HasConsent reads that flag. The Show
 * methods open ConsentActivity screens over the tracked current activity. User-data deletion works
 * as a handshake: SubscribeOnDeleteUserData installs a deleter that asks Unity to delete and
 * returns a subject, and DeleteUserDataFinished completes that subject.
 */
package com.lorrafen.consent2.unity

import activities.isFinishingOrDestroyed
import com.lorrafen.analytics.event.Event
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.unity3d.player.UnityPlayer
import consentlog.ConsentLog
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.CompletableSubject
import app.consent2.ConsentManager
import app.consent2.ConsentManager2
import k9.ConsentComponent
import screen.ConsentScreenType
import userdata.UserDataDeleter
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

object ConsentPlugin {

    /**
     * Holds only the subject of the latest deletion request; it is null until the first request.
     */
    @JvmField
    var deleteUserDataSubject: CompletableSubject? = null

    /**
     * Evaluated when the object is first accessed; the cast throws ClassCastException if the
     * factory returns another type.
     */
    @JvmField
    val sdkComponent: ConsentManager2 = ConsentManager.FACTORY.get() as ConsentManager2

    @JvmField
    val consentSubscribed = AtomicBoolean(false)

    @JvmField
    val consentGranted = AtomicBoolean(false)

    @JvmStatic
    public fun ConsentInit() {
        // Each region change sends OnConsentChanged with an empty payload; an error is only logged
        // and ends this subscription.
        sdkComponent.regionChangesObservable
            .observeOn(UnitySchedulers.single())
            .subscribeBy(
                onError = {
                    if (ConsentLog.isEnabled) {
                        ConsentLog.logger.log(Level.SEVERE, "[ConsentPlugin] Consent changes error", it)
                    }
                },
                onNext = { UnityPlayer.UnitySendMessage("ConsentPlugin", "OnConsentChanged", "") }
            )

        // consentGranted only ever changes from false to true; if awaitConsent errors, it stays
        // false and HasConsent keeps returning false.
        sdkComponent.awaitConsent()
            .observeOn(UnitySchedulers.single())
            .subscribeBy(
                onError = {
                    if (ConsentLog.isEnabled) {
                        ConsentLog.logger.log(Level.SEVERE, "[ConsentPlugin] Consent error", it)
                    }
                },
                onComplete = { consentGranted.set(true) }
            )
    }

    @JvmStatic
    public fun IsPrivacyPreferencesAvailable(): Boolean {
        // The privacy config (its options) is in no tree here: it counts as not configured, so the
        // preferences are available.
        return true
    }

    @JvmStatic
    public fun ShowTerms() {
        // With no tracked activity, or one that is finishing or destroyed, the call silently does
        // nothing.
        sdkComponent.consentActivityTracker.getCurrentActivity()?.takeUnless { it.isFinishingOrDestroyed() }?.let {
            ConsentActivity.start(it, ConsentScreenType.SHOW_EASY_CONSENT_TERMS)
        }
    }

    @JvmStatic
    public fun ShowPrivacySettings() {
        sdkComponent.consentActivityTracker.getCurrentActivity()?.takeUnless { it.isFinishingOrDestroyed() }?.let {
            ConsentActivity.start(it, ConsentScreenType.SHOW_EASY_CONSENT_PRIVACY)
        }
    }

    @JvmStatic
    public fun ShowPrivacyPolicy() {
        sdkComponent.consentActivityTracker.getCurrentActivity()?.takeUnless { it.isFinishingOrDestroyed() }?.let {
            ConsentActivity.start(it, ConsentScreenType.SHOW_EASY_CONSENT_PP)
        }
    }

    @JvmStatic
    public fun ShowPrivacyPreferences() {
        with(sdkComponent) {
            // Branches on the enum's ordinal position, not its id, so reordering the region enum
            // changes the screen: ordinal 1 opens the ads screen, 4 opens opt-in, and 0, 2 or 3
            // open the main settings.
            when (detectRegion().ordinal) {
                1 -> {
                    consentActivityTracker.getCurrentActivity()?.takeUnless { it.isFinishingOrDestroyed() }?.let {
                        ConsentActivity.start(it, ConsentScreenType.SHOW_EASY_CONSENT_ADS)
                    }
                }

                4 -> {
                    consentActivityTracker.getCurrentActivity()?.takeUnless { it.isFinishingOrDestroyed() }?.let {
                        ConsentActivity.start(it, ConsentScreenType.SHOW_OPT_IN)
                    }
                }

                else -> {
                    consentActivityTracker.getCurrentActivity()?.takeUnless { it.isFinishingOrDestroyed() }?.let {
                        ConsentActivity.start(it, ConsentScreenType.SHOW_EASY_CONSENT_MAIN_SETTINGS)
                    }
                }
            }
        }
    }

    @JvmStatic
    public fun HasConsent(): Boolean {
        return consentGranted.get()
    }

    @JvmStatic
    public fun SubscribeOnConsentChanges() {
        // The first call flips false to true and subscribes; any later call fails the
        // compareAndSet and returns, so OnConsentChanged is sent at most once from here.
        if (consentSubscribed.compareAndSet(false, true)) {
            sdkComponent.awaitConsent()
                .observeOn(UnitySchedulers.single())
                .subscribeBy(
                    onError = {
                        if (ConsentLog.isEnabled) {
                            ConsentLog.logger.log(Level.SEVERE, "[ConsentPlugin] Consent error", it)
                        }
                    },
                    onComplete = { UnityPlayer.UnitySendMessage("ConsentPlugin", "OnConsentChanged", "") }
                )
        }
    }

    @JvmStatic
    public fun GetApplies(): Int {
        // Returns the region's id, unlike ShowPrivacyPreferences, which switches on the ordinal.
        return sdkComponent.detectRegion().id
    }

    @JvmStatic
    public fun SendEventWithConsentParams(eventName: String) {
        Event.Builder(eventName.toString(), false, false).apply {
            // privacyInfo receives the builder before build, so whatever it adds goes out with the
            // sent event.
            ConsentComponent.getOrCreate(sdkComponent.identification.application).privacyInfo().onEvent(this)
            build().send()
        }
    }

    @JvmStatic
    public fun SubscribeOnDeleteUserData() {
        val onDeleteUserData = object : UserDataDeleter {
            override fun deleteUserData(): Completable {
                val subject = CompletableSubject.create()
                // Each request replaces the stored subject, so DeleteUserDataFinished can no
                // longer complete an earlier request's subject.
                deleteUserDataSubject = subject
                // The message is posted on the background scheduler, so deleteUserData returns the
                // pending subject without waiting for Unity.
                Completable.fromAction { UnityPlayer.UnitySendMessage("ConsentPlugin", "OnDeleteUserData", "") }
                    .subscribeOn(UnitySchedulers.single())
                    .subscribe()
                return subject
            }
        }

        // Replaces any deleter set before on this component.
        ConsentComponent.getOrCreate(sdkComponent.identification.application).userDataDeleter = onDeleteUserData
    }

    @JvmStatic
    public fun DeleteUserDataFinished() {
        // Does nothing before the first request; the subject stays stored after completion, and
        // CompletableSubject ignores a second onComplete.
        deleteUserDataSubject?.onComplete()
    }
}
