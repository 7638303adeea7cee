package network

import com.google.gson.JsonObject

/**
 * Common interface responsible for reading json content.
 */
internal interface JsonConsumer {

    /**
     * Apply json content to consumer.
     */
    fun accept(json: JsonObject)
}
