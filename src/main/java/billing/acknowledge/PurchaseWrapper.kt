package billing.acknowledge

import com.android.billingclient.api.Purchase

/**
 * Wrapper class of [Purchase] from [Flow].
 */
class PurchaseWrapper(val purchase: Purchase)
