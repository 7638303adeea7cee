/*
 * Binds BaseConsentStore to EasyConsentState, passing through the settings and clock and adding
 * nothing.
 */
package codec

import app.consent.easy.EasyConsentState

import consent6.BaseConsentStore
import consent6.ConsentSettings
import app.time.Clock

class LabelStorage(prefs: ConsentSettings<EasyConsentState>, clock: Clock) :
    BaseConsentStore<EasyConsentState>(prefs, clock)
