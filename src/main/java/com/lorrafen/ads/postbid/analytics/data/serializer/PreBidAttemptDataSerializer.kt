/*
 * Builds the prebid analytics JsonObject for one BidAttempt with the same key rules as the postbid
 * serializer, but with a smaller field set and the network under networkName. A failed attempt
 * with no positive cpm and no error code yields only networkName, networkPlacement and delta.
 */
package com.lorrafen.ads.postbid.analytics.data.serializer

import auction.bid.BidAttempt
import app.data.model.getErrorCode
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import app.impression.BidMediationType
import java.lang.reflect.Type

internal class PreBidAttemptDataSerializer : JsonSerializer<BidAttempt> {

    override fun serialize(
        data: BidAttempt,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement =
        JsonObject().apply {
            addProperty("networkName", data.network)
            addProperty("networkPlacement", data.adUnitName)
            addProperty("delta", data.attemptDurationMillis)
            getErrorCode(data.issue, data.rawSdkError)?.let { issue -> addProperty("issue", issue) }
            if (data.isSuccessful) {
                addProperty("successful", 1)
            }
            // A successful attempt with a non-positive cpm falls back to postValsaNorCpm, even
            // though this report writes no separate floor key.
            if (data.cpm > 0.0) {
                //If cpm exists
                addProperty("cpm", data.cpm)
            } else if (data.isSuccessful) {
                //A successful bid without cpm reports the postbid floor as cpm
                addProperty("cpm", data.postValsaNorCpm)
            }
            data.adSource?.let { addProperty("ad_source", it) }
            data.mediatorType?.let { type ->
                addProperty("m_type", type.type)
                // med_id is written only under a mediator type that is not listed in
                // medIdExcludedTypes.
                data.medId?.let {
                    if (!BidMediationType.medIdExcludedTypes.contains(type)) {
                        addProperty("med_id", it)
                    }
                }
            }
        }
}
