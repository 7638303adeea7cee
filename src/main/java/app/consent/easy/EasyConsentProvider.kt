package app.consent.easy

import app.consent3.PrefixedPreferences
import consent6.BaseConsentStore
import consent6.ConsentSettings
import consent6.PreferenceConsentSettings
import io.reactivex.Observable
import preferences.PreferenceProperty

/** The easy (first) consent decision, stored; [stateFlow] emits on every change. */
class EasyConsentProvider(
    settings: ConsentSettings<EasyConsentState>,
    clock: app.time.Clock
) : BaseConsentStore<EasyConsentState>(settings, clock) {

    val stateFlow: Observable<Unit> get() = changeEvents
}

/** The stored easy consent state, [initialState] until one is written. */
class EasyConsentStateStore(
    prefs: PrefixedPreferences,
    initialState: EasyConsentState,
    stateCodec: PreferenceProperty.Codec<EasyConsentState>
) : PreferenceConsentSettings<EasyConsentState>(prefs, initialState, stateCodec)

/** Stores the easy consent state as its [EasyConsentState.id]. */
class EasyConsentStateSerializer : PreferenceProperty.Codec<EasyConsentState> {
    override fun serialize(value: EasyConsentState): String = value.id.toString()

    override fun deserialize(s: String): EasyConsentState =
        EasyConsentState.entries.firstOrNull { it.id == s.toIntOrNull() } ?: EasyConsentState.UNKNOWN
}
