package analytics.controller

import analytics.Analytics
import android.app.Activity
import android.os.Looper
import app.consent2.ConsentManager
import app.consent2.ConsentState
import consent.applies.ConsentRegion
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorrafen.sudoku.gui.dc.DcActivityPhone
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The controller takes the events of the program's screens to the analytics services, behind consent. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsControllerTest {

    /** A consent flow the test answers: FINISH once the player has given consent. */
    private class Consent : ConsentManager {
        val state: BehaviorSubject<ConsentState> = BehaviorSubject.createDefault(ConsentState.SHOW_EASY_CONSENT)
        override fun start(): Completable = Completable.complete()
        override fun observeState(): Observable<ConsentState> = state
        override fun awaitConsent(): Completable = state.filter { it == ConsentState.FINISH }.firstOrError().ignoreElement()
        override fun onEasyConsentGranted() = Unit
        override fun onPrivacyConsentGranted() = Unit
        override fun onFinalConsentProvided() = state.onNext(ConsentState.FINISH)
        override fun getStateFlow(): Observable<app.consent2.ConsentInfo> = Observable.never()
        override fun detectRegion() = ConsentRegion.OTHER
    }

    private val app = RuntimeEnvironment.getApplication()
    private val firebase = FirebaseAnalytics.getInstance(app)
    private val consent = Consent()
    private val programConsent = ConsentManager.FACTORY.value
    private val programHub = Analytics.FACTORY.value
    private val programController = AnalyticsController.FACTORY.value

    @Before
    fun startAnalyticsAsTheProgramDoes() {
        ConsentManager.FACTORY.value = consent
        AnalyticsController.FACTORY.value = AnalyticsController.create(app)
        Analytics.FACTORY.value = null
        Analytics.FACTORY.creator = ::Analytics
        Analytics.init(app)
        firebase.resetAnalyticsData()
    }

    @After
    fun giveTheProgramItsOwnBack() {
        ConsentManager.FACTORY.value = programConsent
        Analytics.FACTORY.value = programHub
        AnalyticsController.FACTORY.value = programController
    }

    private fun firebaseGot(name: String, waitMs: Long): Boolean {
        val until = System.currentTimeMillis() + waitMs
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            if (firebase.loggedEvents.any { it.getString("_name") == name }) return true
            Thread.sleep(50)
        }
        return false
    }

    @Test
    fun theMainScreensEventReachesFirebaseOnceConsentIsGiven() {
        Robolectric.buildActivity(Activity::class.java).setup()
        Robolectric.buildActivity(DcActivityPhone::class.java).setup()

        assertFalse(firebaseGot("start_screen", 1000))

        consent.onFinalConsentProvided()
        assertTrue(firebaseGot("start_screen", 5000))
    }
}
