/*
 * Turns one BidAttempt into a flat Gson JsonObject for postbid analytics reports. Network,
 * placement, delta, priority and step are written for every attempt. Other keys appear only when
 * their source value is non-null or positive, so a reader must treat a missing key as absent or
 * zero.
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

internal class PostBidAttemptDataSerializer : JsonSerializer<BidAttempt> {

    override fun serialize(
        data: BidAttempt,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement =
        JsonObject()
            .apply {
                addProperty("network", data.network)
                addProperty("networkPlacement", data.adUnitName)
                addProperty("delta", data.attemptDurationMillis)
                addProperty("priority", data.priority)
                addProperty("step", data.step)
                // The pound fields come as a pair: pound_mode is written only when poundStep is
                // non-null, and the step is widened to a double.
                data.poundStep?.toDouble()?.let { poundStep ->
                    addProperty("pound_mode", data.poundMode.value)
                    addProperty("pound_step", poundStep)
                }
                // The issue key is written only when getErrorCode, given the issue and the raw SDK
                // error, returns non-null.
                getErrorCode(data.issue, data.rawSdkError)?.let { issue -> addProperty("issue", issue) }
                if (data.isSuccessful) {
                    addProperty("successful", 1)
                }
                // Example: a successful attempt with cpm 0.0 and postValsaNorCpm 1.5 gets
                // postbid_floor 1.5 and, from the branch below, cpm 1.5; a failed attempt with the
                // same values gets only postbid_floor.
                if (data.postValsaNorCpm > 0.0) {
                    addProperty("postbid_floor", data.postValsaNorCpm)
                }

                if (data.cpm > 0.0) {
                    //If cpm exists
                    addProperty("cpm", data.cpm)
                } else if (data.isSuccessful) {
                    //A successful bid without cpm reports the postbid floor as cpm
                    addProperty("cpm", data.postValsaNorCpm)
                }

                //Reused
                data.reused?.let { addProperty("reused", it) }
                data.mediatorPriceCpm?.let { addProperty("mediation_price", it) }
                data.adSource?.let { addProperty("ad_source", it) }
                data.mediatorType?.let { type ->
                    addProperty("m_type", type.type)
                    data.medId?.let {
                        // med_id needs both a mediator type and a medId, and is dropped for any
                        // type listed in medIdExcludedTypes.
                        if (!BidMediationType.medIdExcludedTypes.contains(type)) {
                            addProperty("med_id", it)
                        }
                    }
                }
            }
}
