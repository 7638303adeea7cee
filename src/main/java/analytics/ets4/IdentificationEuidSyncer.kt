/*
 * Sets the euid that the identification appender needs before it appends any event.
 */
package analytics.ets4

internal class IdentificationEuidSyncer(
    private val identification: IdentificationParamsAppender,
) {
    suspend operator fun invoke(euid: String) {
        identification.euid = euid
    }
}
