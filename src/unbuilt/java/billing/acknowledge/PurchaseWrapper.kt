package billing.acknowledge

import com.android.billingclient.api.Purchase
import io.bidmachine.u1_2

/**
 * Wrapper class of [Purchase] from [Flow].
 */
class PurchaseWrapper(val purchase: Purchase) : u1_2(0)
