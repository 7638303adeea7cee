package billing.acknowledge

import android.annotation.SuppressLint
import billing2.BillingClientProvider

/**
 * Acknowledge DI dependencies:
 * container's providers.
 */
@SuppressLint("CheckResult")
internal class AcknowledgeDependencies(
    val clientProvider: BillingClientProvider
)
