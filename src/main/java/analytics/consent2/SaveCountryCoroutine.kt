/*
 * Stores the country under "last_known_country" in the preferences behind userStore.
 */
package analytics.consent2

internal suspend fun saveCountry(analytics: FairFaxAnalytics, country: String) {
    analytics.userStore.event.getPrefs().getString("last_known_country").set(country)
}
