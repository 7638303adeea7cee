/*
 * Suspending calls that start a purchase by product ID, with the offer token given or implied.
 */
package billing.purchase

import android.app.Activity

interface PurchaseFlowApi {

    suspend fun launchFlow(activity: Activity, productId: String, offerToken: String)

    suspend fun launchFlow(activity: Activity, productId: String)

}
