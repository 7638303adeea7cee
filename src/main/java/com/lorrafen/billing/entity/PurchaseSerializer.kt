/*
 * Converts a Billing Library Purchase to and from a Gson JSON object holding only its original
 * JSON and signature, and deserialize rebuilds the Purchase from those two strings.
 */
package com.lorrafen.billing.entity

import com.android.billingclient.api.Purchase
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class PurchaseSerializer : JsonDeserializer<Purchase>, JsonSerializer<Purchase> {

    override fun serialize(
        purchase: Purchase,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val json = JsonObject()
        json.addProperty(AC_DATA, purchase.originalJson)
        json.addProperty(AC_SIGNATURE, purchase.signature)
        return json
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Purchase {
        // Non-object input, a missing key, or a Purchase constructor failure on malformed data is
        // rethrown as JsonParseException carrying only the message.
        try {
            val jsonObject = json.asJsonObject
            val data = jsonObject[AC_DATA].asString
            val signature = jsonObject[AC_SIGNATURE].asString

            return Purchase(data, signature)
        } catch (ex: Exception) {
            throw JsonParseException(ex.message)
        }
    }

    /**
     * These are the same key strings that PurchaseInfoSerializer uses for these two fields.
     */
    companion object {
        private const val AC_DATA = "UfH9AZ"
        private const val AC_SIGNATURE = "3f9B22"
    }
}
