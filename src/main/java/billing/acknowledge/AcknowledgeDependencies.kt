package billing.acknowledge

import android.annotation.SuppressLint
import billing2.BillingClientProvider
import com.android.billingclient.api.Purchase
import flow.Scopes
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Acknowledge DI dependencies:
 * container's providers.
 */
@SuppressLint("CheckResult")
internal class AcknowledgeDependencies(
    val clientProvider: BillingClientProvider
) {

    /** Acknowledges, one at a time, those of the purchases that are paid and not acknowledged yet. */
    fun acknowledgePurchases(purchases: List<Purchase>) =
        PurchaseTokenFlow(PurchaseWrapperFlow(UnacknowledgedPurchaseFlow(purchases.asFlow())), this)
            .onEach { AcknowledgeSuccessLogger(it) }
            .catch { AcknowledgeErrorLogger(it) }
            .launchIn(Scopes.uiScope)
}
