/*
 * Stores a received aiid on the identification appender for later events.
 */
package analytics.ets4

internal class IdentificationAiidSyncer(
    private val identification: IdentificationParamsAppender,
) {
    suspend operator fun invoke(aiid: String) {
        identification.aiid = aiid
    }
}
