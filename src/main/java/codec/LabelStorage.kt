package codec

import app.consent.easy.EasyConsentState

import consent6.BaseConsentStore
import consent6.ConsentSettings
import io.bidmachine.internal.b_2

/**
 * Consent store fixed to EasyConsentState, so callers need no type arguments.
 */
class LabelStorage(prefs: ConsentSettings<EasyConsentState>, storage: b_2) :
    BaseConsentStore<EasyConsentState>(prefs, storage)
