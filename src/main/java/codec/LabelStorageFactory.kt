/*
 * Binds PreferenceConsentSettings to EasyConsentState over prefixed preferences, with a default
 * state and a codec such as LabelSerializer.
 */
package codec

import app.consent.easy.EasyConsentState

import app.consent3.PrefixedPreferences
import consent6.ConsentStateMarker
import consent6.PreferenceConsentSettings
import preferences.PreferenceProperty

class LabelStorageFactory(
    storage: PrefixedPreferences,
    default: EasyConsentState,
    codec: PreferenceProperty.Codec<EasyConsentState>
) : PreferenceConsentSettings<EasyConsentState>(storage, default, codec)
