/*
 * Creates every consent settings store over one shared preferences file. Each store gets its own
 * PrefixedPreferences prefix, so keys such as "gdprConsent_x" and "ccpaConsent_x" never collide in
 * that file. The GDPR, AGAP and CCPA stores also get the app's default preferences. The privacy
 * and GDPR-type stores get the shared Gson. Properties are built in declaration order when the
 * provider is constructed. The alias properties near the end must therefore stay below the stores
 * they point to.
 */
package app.consent3

import android.content.Context
import app.consent.privacy.ConsentSettingsImpl as PrivacyConsentSettingsImpl
import app.consent2.InitialCheckHolder
import app.consent.sync.SyncSettings
import consent.lat.LatSettings
import consent.applies.StorageAppliesSettings
import app.consent.gdpr.GdprConsentSettingsImpl
import consent.ccpa.CcpaSettingsStore
import consent.ConsentSettingsImpl as OptInConsentSettingsImpl
import com.google.gson.Gson
import preferences.PreferenceFactory
import app.viewbinding.defaultPrefs
import app.viewbinding.prefs
import app.consent.easy.EasyConsentState
import app.consent.easy.EasyConsentStateSerializer
import app.consent.easy.EasyConsentStateStore

internal class ConsentProvider(context: Context, gson: Gson) {

    /**
     * All prefixed stores write into this one named file. It is internal so code outside this
     * class can build further stores on it.
     */
    internal val consentPreferencesStorage: PreferenceFactory =
            PreferenceFactory(context.prefs(name = "com.lorrafen.consent.CONSENT_SETTINGS_V2"))
    /**
     * Default app preferences. The GDPR and AGAP stores receive them as appPreferencesStorage and
     * the CCPA store as olderFactory.
     */
    private val appPreferencesStorage: PreferenceFactory =
        PreferenceFactory(context.defaultPrefs())

    /**
     * The InitialCheckHolder wraps a store keyed under "consent_".
     */
    val consentStore = InitialCheckHolder(
        store = PrefixedPreferences(
            prefix = "consent",
            consentPreferencesStorage
        )
    )

    val latStore: LatSettings = LatSettings(
        storage = PrefixedPreferences(
            prefix = "lat",
            consentPreferencesStorage
        )
    )

    val appliesStore: StorageAppliesSettings = StorageAppliesSettings(
        storage = PrefixedPreferences(
            prefix = "applies",
            consentPreferencesStorage
        )
    )

    /**
     * A fresh install reads UNKNOWN until a state is written, and the serializer converts the
     * state to and from its stored form.
     */
    internal val easyConsentStore: EasyConsentStateStore = EasyConsentStateStore(
        prefs = PrefixedPreferences(
            prefix = "easyConsent",
            consentPreferencesStorage
        ),
        initialState = EasyConsentState.UNKNOWN,
        stateCodec = EasyConsentStateSerializer(),
    )

    // Opt-in
    internal val optInStore: OptInConsentSettingsImpl = OptInConsentSettingsImpl(
        prefs = PrefixedPreferences(
            prefix = "optInConsent",
            consentPreferencesStorage)
    )

    // GDPR
    val gdprStore: GdprConsentSettingsImpl = GdprConsentSettingsImpl(
        prefs = PrefixedPreferences(
            prefix = "gdprConsent",
            consentPreferencesStorage
        ),
        appPreferencesStorage = appPreferencesStorage,
        gson = gson
    )

    // CCPA
    val ccpaStore: CcpaSettingsStore = CcpaSettingsStore(
        preferences = PrefixedPreferences(
            prefix = "ccpaConsent",
            consentPreferencesStorage
        ),
        olderFactory = appPreferencesStorage
    )

    /**
     * This is a different type from the opt-in store even though both are ConsentSettingsImpl; the
     * import aliases tell them apart.
     */
    internal val privacyStore: PrivacyConsentSettingsImpl =
        PrivacyConsentSettingsImpl(
            preferences = PrefixedPreferences(
            prefix = "privacyConsent",
            consentPreferencesStorage),
            gson = gson
    )

    // AGAP
    val agapStore: GdprConsentSettingsImpl = GdprConsentSettingsImpl(
        prefs = PrefixedPreferences(
            prefix = "agapConsent",
            consentPreferencesStorage
        ),
        appPreferencesStorage = appPreferencesStorage,
        gson = gson
    )

    /**
     * These aliases are the very same gdprStore instance, not copies, and not agapStore; a write
     * through any of the three names is seen by the others. Moving them above gdprStore would make
     * them null at construction.
     */
    val activeConsentStore: GdprConsentSettingsImpl = gdprStore
    val selectedConsentStore: GdprConsentSettingsImpl = activeConsentStore
    /**
     * activePrivacyStore is the same instance as privacyStore.
     */
    val activePrivacyStore: PrivacyConsentSettingsImpl = privacyStore

    // SYNC
    val syncStore: SyncSettings = SyncSettings(
        prefs = PrefixedPreferences(
            prefix = "sync",
            consentPreferencesStorage
        )
    )
}
