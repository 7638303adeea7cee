/*
 * Builds Unity messages that carry product details or purchases as JSON arrays under a
 * caller-chosen key. Each method returns the message itself, so calls can be chained.
 * `putPurchase` reuses `putPurchases` with a one-element list.
 */
package com.lorrafen.billing.unity

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONException
import unity.bridge.StatEvent

internal class BillingUnityMessage(methodName: String) : StatEvent(methodName) {

    fun putProducts(
        name: String,
        products: List<ProductDetails>
    ): StatEvent = apply {
        val productsArray = JSONArray()
        products.forEach { product ->
            // The raw product JSON is only exposed inside toString() as jsonString='...'
            val productString: String = product.toString()
            val start = productString.indexOf("jsonString='")
            val end = productString.indexOf('\'', start + 13)
            // When the marker or its closing quote is missing, the text stays empty and parses to
            // an empty object. The product still takes one slot in the array.
            val jsonString = if (start != -1 && end != -1) {
                productString.substring(start + 12, end)
            } else {
                ""
            }
            val json: JSONObject = jsonString.json()
            productsArray.put(json)
        }
        put(name, productsArray)
    }

    fun putPurchase(
        name: String,
        purchase: Purchase
    ): StatEvent = putPurchases(name, listOf(purchase))

    fun putPurchases(
        name: String,
        purchases: List<Purchase>
    ): StatEvent = apply {
        val purchasesArray = JSONArray()
        purchases.forEach {
            // `originalJson` is parsed the same tolerant way, so malformed purchase text becomes
            // `{}` instead of aborting the whole array.
            val purchaseObject: JSONObject = it.originalJson.json()
            purchasesArray.put(purchaseObject)
        }
        put(name, purchasesArray)
    }
}

/** The JSON object this text holds; an empty object where the text is none. */
private fun String.json(): JSONObject = try {
    // The constructor throws JSONException on malformed text. Catching it keeps one bad entry from
    // failing the whole message.
    JSONObject(this)
} catch (e: JSONException) {
    JSONObject()
}
