/*
 * Combines the purchase-flow, product-details and consume APIs into one billing interface that
 * also accepts extra entries after creation.
 */
package app.billing2

import billing.consume.ConsumeApi
import billing.purchase.PurchaseFlowApi
import productdetails.ProductDetailsApi

internal interface BillingConfigurator : PurchaseFlowApi, ProductDetailsApi,
    ConsumeApi {
    fun addExtras(extras: LinkedHashMap<String, String>)
}
