/*
 * Stores an EasyConsentState as its numeric id in decimal text and reads it back.
 */
package codec

import app.consent.easy.EasyConsentState

import preferences.PreferenceProperty

class LabelSerializer : PreferenceProperty.Codec<EasyConsentState> {
    override fun deserialize(value: String): EasyConsentState {
        val stateId = value.toIntOrNull()
        // Text that is not a number, or an id that no state has, gives UNKNOWN.
        return EasyConsentState.values().find { stateId == it.id } ?: EasyConsentState.UNKNOWN
    }

    override fun serialize(value: EasyConsentState): String {
        return "${value.id}"
    }
}
