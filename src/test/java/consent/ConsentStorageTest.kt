package consent

import android.app.Application
import android.content.Context
import app.consent.easy.EasyConsentState
import app.consent3.PrefixedPreferences
import codec.LabelSerializer
import codec.LabelStorage
import codec.LabelStorageFactory
import consent.ccpa.CcpaSettingsStore
import consent.ccpa.DoNotSellState
import app.time.Clock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.PreferenceFactory

/** Stored consent decisions: what one store writes, the next one built over the same file reads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentStorageTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val consentFile = PreferenceFactory(context.getSharedPreferences("com.lorrafen.consent.CONSENT_SETTINGS_V2", 0))

    private fun easyStore() = LabelStorage(
        LabelStorageFactory(PrefixedPreferences("easyConsent", consentFile), EasyConsentState.UNKNOWN, LabelSerializer()),
        Clock()
    )

    @Test
    fun easyConsentDecisionIsStoredAndAnnounced() {
        val store = easyStore()
        assertEquals(EasyConsentState.UNKNOWN, store.getState())
        val changes = store.changeEvents.test()

        store.setState(EasyConsentState.ACCEPTED)

        changes.assertValueCount(1)
        assertEquals(EasyConsentState.ACCEPTED, easyStore().getState())
        val first = store.lastModifiedTimestamp
        assertTrue(first > 0)
        val firstStored = PrefixedPreferences("easyConsent", consentFile).longPreference("firstModifiedTimestamp")
        assertEquals(first, firstStored.get())
    }

    @Test
    fun unreadableStoredStateReadsUnknown() {
        context.getSharedPreferences("com.lorrafen.consent.CONSENT_SETTINGS_V2", 0).edit()
            .putString("easyConsent_state", "x").commit()
        assertEquals(EasyConsentState.UNKNOWN, easyStore().getState())
    }

    @Test
    fun ccpaAppliesMovesOnceFromTheOldFile() {
        val oldFile = PreferenceFactory(context.getSharedPreferences("old", 0))
        oldFile.booleanPreference("applies").set(true)

        val settings = CcpaSettingsStore(PrefixedPreferences("ccpaConsent", consentFile), oldFile)

        assertTrue(settings.applies.get())
        assertFalse(oldFile.booleanPreference("applies").hasValue())
        assertEquals(DoNotSellState.UNKNOWN, settings.state.get())
    }
}
