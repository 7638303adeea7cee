/*
 * Converts a TypedPurchase to and from a Gson JSON object that holds its original JSON, signature
 * and auto-renewing flag under short fixed keys. The class is both serializer and deserializer, so
 * a purchase written by serialize reads back through deserialize with the same three keys.
 */
package com.lorrafen.billing.entity

import billing.purchase2.TypedPurchase
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class PurchaseInfoSerializer : JsonDeserializer<TypedPurchase>,
    JsonSerializer<TypedPurchase> {

    override fun serialize(
        purchase: TypedPurchase,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val json = JsonObject()
        json.addProperty(AC_DATA, purchase.originalJson)
        json.addProperty(AC_SIGNATURE, purchase.signature)
        json.addProperty(IS_AUTO_RENEWING, purchase.autoRenewing)
        return json
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): TypedPurchase {
        // Any failure, such as a missing key yielding a null element or a value of the wrong type,
        // is rethrown as JsonParseException with the original message.
        try {
            val jsonObject = json.asJsonObject
            val data = jsonObject[AC_DATA].asString
            val signature = jsonObject[AC_SIGNATURE].asString
            val isAutoRenewing = jsonObject[IS_AUTO_RENEWING].asBoolean

            return TypedPurchase(
                json = data,
                signature = signature,
                autoRenewing = isAutoRenewing
            )
        } catch (ex: Exception) {
            throw JsonParseException(ex.message)
        }
    }

    /**
     * Key names must stay unchanged, or JSON serialized earlier no longer parses.
     */
    companion object {
        private const val AC_DATA = "UfH9AZ"
        private const val AC_SIGNATURE = "3f9B22"
        private const val IS_AUTO_RENEWING = "3f5B22"
    }
}
