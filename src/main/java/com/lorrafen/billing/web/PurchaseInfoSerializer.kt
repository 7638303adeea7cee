package com.lorrafen.billing.web

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import billing.purchase2.TypedPurchase

/**
 * Utility class to provide serialization for [TypedPurchase]
 */
internal class PurchaseInfoSerializer : JsonSerializer<TypedPurchase> {

    override fun serialize(
        purchase: TypedPurchase,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = JsonObject().apply {
        // The original purchase JSON is embedded as an object; malformed originalJson makes
        // parseString or asJsonObject throw during serialization.
        val json = JsonParser.parseString(purchase.originalJson).asJsonObject
        add("json", json)
        // Signature and product type are kept beside the parsed JSON so the receiver gets all
        // three in one object.
        addProperty("signature", purchase.signature)
        addProperty("type", purchase.productType)
    }
}
