package lanvitec

import identification.Identification

/**
 * Holds reference to advertising id provider implementation.
 */
internal class AdvertisingIdProviderHolder(
    val provider: Identification
)
