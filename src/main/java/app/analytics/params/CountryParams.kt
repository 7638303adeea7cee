/*
 * Adds the last known country code from the event holder's preferences as "country".
 */
package app.analytics.params

import android.os.Bundle
import fairfax.ParamProvider
import analytics.fairfax3.EventHolder

internal class CountryParams(val countryRepository: EventHolder) : ParamProvider {

    override suspend fun append(params: Bundle) {
        val countryCode = countryRepository.event.getPrefs().getString("last_known_country").get()

        // The key is left out when no country is stored, so asJson omits it.
        countryCode?.let {
            params.putString("country", it)
        }
    }
}
