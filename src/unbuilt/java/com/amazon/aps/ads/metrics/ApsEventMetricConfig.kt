/*
 * Reads an event metric config string from shared preferences and parses it into a map from event
 * name to allowed payload strings. Both query methods answer from that map alone. A failed read or
 * parse is logged and yields an empty config, so queries return false rather than throw. After
 * reset, the next getInstance reads preferences again.
 */
package com.amazon.aps.ads.metrics

import com.amazon.aps.ads.ApsLog
import com.amazon.device.ads.DtbSharedPreferences
import org.json.JSONObject

/**
 * Lazy singleton that parses the event metric config from shared preferences once
 * and caches the result.
 *
 * Config JSON format:
 * {
 *   "event": [
 *     { "name": "EVENT_NAME", "payload": ["PAYLOAD_VALUE"] }
 *   ]
 * }
 */
class ApsEventMetricConfig private constructor(configJson: String?) {

    val config: JSONObject = try {
        // A null string and malformed JSON both end in the catch below, which gives an empty
        // object.
        JSONObject(configJson ?: "")
    } catch (t: Throwable) {
        ApsLog.e(TAG, "Failed to parse event metric config, defaulting to empty JSONObject")
        JSONObject()
    }

    private val events: Map<String, Set<String>> = parseEvents(config)

    private fun parseEvents(config: JSONObject): Map<String, Set<String>> {
        val eventMap = HashMap<String, Set<String>>()
        // With no event array the map stays empty, and every query returns false.
        val eventArray = config.optJSONArray(KEY_EVENT) ?: return eventMap
        for (i in 0 until eventArray.length()) {
            // Entries that are not objects or have no name are skipped. A missing payload array
            // still registers the name with an empty set, so containsEvent returns true while
            // payloadContains returns false.
            val entry = eventArray.optJSONObject(i) ?: continue
            val name = entry.optString(KEY_NAME, null) ?: continue
            val payloadArray = entry.optJSONArray(KEY_PAYLOAD)
            val payloadSet = HashSet<String>()
            if (payloadArray != null) {
                for (j in 0 until payloadArray.length()) {
                    payloadSet.add(payloadArray.optString(j))
                }
            }
            // A repeated name overwrites the earlier entry, so only the last entry's payloads
            // count.
            eventMap[name] = payloadSet
        }
        return eventMap
    }

    /**
     * Returns true if the event name is configured.
     */
    fun containsEvent(key: String): Boolean =
        events.containsKey(key)

    /**
     * Returns true if the event name is configured and the given payload value
     * is in its allowed set.
     */
    fun payloadContains(name: String, payloadValue: String): Boolean {
        val allowedPayloads = events[name] ?: return false
        return payloadValue in allowedPayloads
    }

    companion object {
        private const val KEY_EVENT = "event"
        private const val KEY_NAME = "name"
        private const val KEY_PAYLOAD = "payload"
        private const val TAG = "ApsEventMetricConfig"

        @Volatile
        private var instance: ApsEventMetricConfig? = null

        private fun readConfigString(): String? {
            return try {
                DtbSharedPreferences.getInstance().eventMetricConfig
            } catch (t: Throwable) {
                ApsLog.e(TAG, "Failed to read event metric config from shared preferences")
                null
            }
        }

        @JvmStatic
        fun getInstance(): ApsEventMetricConfig {
            // The first read skips locking once an instance exists. The second check inside the
            // lock stops two threads that both saw null from each building one.
            return instance ?: synchronized(this) {
                instance ?: ApsEventMetricConfig(readConfigString()).also { instance = it }
            }
        }

        /**
         * Resets the singleton.
         */
        @JvmStatic
        fun reset() {
            // Existing holders keep their old instance. Only later getInstance calls build a fresh
            // one from current preferences.
            synchronized(this) { instance = null }
        }
    }
}
