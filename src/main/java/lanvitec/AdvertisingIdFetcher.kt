/*
 * Fetches an advertising id through the held provider, logging a warning and returning null when
 * the call throws.
 */
package lanvitec

/**
 * Fetches Advertising id from external provider.
 */
internal class AdvertisingIdFetcher(
    private val holder: AdvertisingIdProviderHolder
) {

    suspend fun getId(): String? =
        runCatching { holder.provider.getGoogleAdIdAsync()() }
            .onFailure { LanviTecLog.logWarning { "Unable to fetch advertisingId: ${it.message}" } }
            .getOrNull()
}
