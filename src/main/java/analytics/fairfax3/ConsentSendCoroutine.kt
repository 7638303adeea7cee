/*
 * Forwards an already built consent value string to deviceInfo.send unchanged.
 */
package analytics.fairfax3

suspend internal fun FairFaxRemoteRepositoryImpl.sendConsentValue(value: String) =
    deviceInfo.send(value)
