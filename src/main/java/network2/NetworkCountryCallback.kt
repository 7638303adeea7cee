package network2

import country.CountryCallback

/** Keeps the last country reported by the program's server. */
internal object NetworkCountryCallback : CountryCallback {

    @Volatile
    var country: String? = null
        private set

    override fun invoke(country: String) {
        this.country = country
    }
}
