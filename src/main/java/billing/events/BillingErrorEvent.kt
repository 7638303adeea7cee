/*
 * Builds a billing event whose params hold an errorCode and an errorDescription. The values come
 * either from a BillingException or from a raw Play Billing response code. Subclasses pick a
 * constructor and may add their own params afterwards.
 */
package billing.events

import billing3.BillingException
import com.android.billingclient.api.BillingClient.BillingResponseCode

open class BillingErrorEvent : BillingEvent {
    /**
     * Stores the exception's code as text. A null message becomes an empty description, so both
     * keys are always present.
     */
    constructor(name: String, e: BillingException) : super(name) {
        params["errorCode"] = e.code.toString()
        params["errorDescription"] = e.message ?: ""
    }

    /**
     * Turns a response code into a fixed description. Any code not listed below gets "unknown",
     * while errorCode still records the number as given, so an unexpected code is never lost.
     */
    constructor(name: String, code: Int) : super(name) {
        params["errorCode"] = code.toString()
        params["errorDescription"] = when (code) {
            BillingResponseCode.BILLING_UNAVAILABLE -> "Billing API version is not supported for the type requested"
            BillingResponseCode.DEVELOPER_ERROR -> "Developer error"
            BillingResponseCode.ERROR -> "Fatal error during the API action"
            BillingResponseCode.FEATURE_NOT_SUPPORTED -> "Requested feature is not supported by Play Store on the current device"
            BillingResponseCode.ITEM_ALREADY_OWNED -> "Failure to purchase since item is already owned"
            BillingResponseCode.ITEM_NOT_OWNED -> "Failure to consume since item is not owned"
            BillingResponseCode.ITEM_UNAVAILABLE -> "Requested product is not available for purchase"
            BillingResponseCode.NETWORK_ERROR -> "A network error occurred during the operation"
            BillingResponseCode.OK -> "Success"
            BillingResponseCode.SERVICE_DISCONNECTED -> "Play Store service is not connected now - potentially transient state"
            BillingResponseCode.SERVICE_TIMEOUT -> "The request has reached the maximum timeout before Google Play responds"
            BillingResponseCode.SERVICE_UNAVAILABLE -> "Network connection is down"
            BillingResponseCode.USER_CANCELED -> "User pressed back or canceled a dialog"
            else -> "unknown"
        }
    }
}
