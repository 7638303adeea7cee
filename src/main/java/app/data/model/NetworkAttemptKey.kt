package app.data.model

import com.lorrafen.ads.AdNetwork
import java.util.UUID

/**
 * Identifies a request attempt by network, ad unit and optional UUID.
 */
data class NetworkAttemptKey(
    val adNetwork: AdNetwork,
    val adUnit: String,
    val uuid: UUID?,
)
