/*
 * Models an external user id made of a required source and zero or more unique ids, and serializes
 * it to JSON. builder() returns the SourceStep view so addSource comes first. Repeated addUniqueId
 * calls append in order. build copies the id list, so later builder calls don't change an object
 * that is already built.
 */
package com.amazon.aps.ads.common

import com.amazon.aps.ads.ApsAdUtils
import org.json.JSONArray
import org.json.JSONObject

class ApsExternalUserId private constructor(builder: Builder) {
    val source: String
    private val uids: MutableList<UniqueId>

    init {
        // Throws IllegalArgumentException if build runs with no source set. This can happen when
        // Builder is constructed directly instead of through builder().
        source = requireNotNull(builder.source) { "Source must not be null" }
        uids = builder.uids.toMutableList()
    }

    class Builder : SourceStep {
        override fun addSource(source: String): Builder {
            ApsAdUtils.checkNullAndLogInvalidArg(source)
            this.source = source
            return this
        }

        @JvmOverloads
        fun addUniqueId(id: String, atype: Int? = null, ext: Map<String, String>? = null): Builder {
            ApsAdUtils.checkNullAndLogInvalidArg(id)
            uids.add(UniqueId(id, atype, ext))
            return this
        }

        fun build(): ApsExternalUserId = ApsExternalUserId(this)
        internal var source: String? = null
        internal val uids: MutableList<UniqueId> = mutableListOf()
    }

    interface SourceStep {
        fun addSource(source: String): Builder
    }

    class UniqueId(val id: String, val atype: Int?, val ext: Map<String, String>?) {
        fun toJson(): JSONObject {
            val json = JSONObject()
            json.put("id", id)
            // Optional fields are left out of the JSON rather than written as null.
            atype?.let { json.put("atype", it) }
            ext?.let { json.put("ext", JSONObject(it)) }
            return json
        }
    }

    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("source", source)
        // An empty id list omits the uids key entirely rather than writing an empty array.
        if (uids.isNotEmpty()) {
            val jsonArray = JSONArray()
            uids.forEach { jsonArray.put(it.toJson()) }
            json.put("uids", jsonArray)
        }
        return json
    }

    companion object {
        @JvmStatic
        fun builder(): SourceStep = Builder()
    }
}
