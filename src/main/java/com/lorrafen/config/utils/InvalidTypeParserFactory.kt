package com.lorrafen.config.utils

import analytics.Analytics
import analytics.EventConsumer
import com.lorrafen.analytics.event.Event
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import config3.ConfigModule
import java.util.logging.Level

/**
 * Factory to handle JSON parsing error when variable type cannot be parsed
 */
internal class InvalidTypeParserFactory : TypeAdapterFactory {

    /**
     * Built on first parse failure only, so decoding that never fails never creates the event
     * consumer.
     */
    private val lazyLogger: Lazy<EventConsumer> = lazy {
        Analytics.getInstance()
    }


    override fun <T> create(gson: Gson, type: TypeToken<T>?): TypeAdapter<T> {
        // Wraps every type Gson asks for, so a bad value anywhere in the tree is contained at the
        // smallest enclosing adapter.
        return SafeTypeAdapter(delegate = gson.getDelegateAdapter(this, type), factory = this)
    }

    private class SafeTypeAdapter<T>(
        private val delegate: TypeAdapter<T>,
        private val factory: InvalidTypeParserFactory
    ) : TypeAdapter<T>() {


        /**
         * Consumes what is left of the failed value so the reader lands after it; recursion into
         * arrays and objects skips only their first element or member.
         */
        private fun skipValue(reader: JsonReader) {
            // Inside an array or object with nothing left, there is nothing to skip and the
            // caller's end token stays in place.
            if (!reader.hasNext()) {
                return
            }

            when (reader.peek()) {
                JsonToken.STRING -> {
                    reader.nextString()
                }

                JsonToken.BEGIN_ARRAY -> {
                    reader.beginArray()
                    skipValue(reader)
                    reader.endArray()
                }

                JsonToken.BEGIN_OBJECT -> {
                    reader.beginObject()
                    skipValue(reader)
                    reader.endObject()
                }

                JsonToken.END_ARRAY -> {
                    reader.endArray()
                }

                JsonToken.END_OBJECT -> {
                    reader.endObject()
                }

                // Read as a string so any number, including one that overflows int or long, is
                // consumed without conversion.
                JsonToken.NUMBER -> {
                    reader.nextString()
                }

                JsonToken.BOOLEAN -> {
                    reader.nextBoolean()
                }

                JsonToken.NAME -> {
                    reader.nextName()
                    skipValue(reader)
                }

                JsonToken.NULL -> {
                    reader.nextNull()
                }
                else -> {}
            }
        }


        override fun write(writer: JsonWriter, value: T) {
            delegate.write(writer, value)
        }

        /**
         * On any failure the value becomes null and parsing of the surrounding document continues
         * instead of aborting.
         */
        override fun read(reader: JsonReader): T? {
            return try {
                delegate.read(reader)
            } catch (throwable: Throwable) {
                // Reports the failure as an analytics event, using "unknown" when the throwable
                // has no message.
                Event.Builder(name = "ad_config_failed", instant = false, silent = false)
                    .putValue(throwable.message ?: "unknown", key = "issue")
                    .build()
                    .dispatch(factory.lazyLogger.value)
                val log = ConfigModule.CONFIG
                if (log.enabled) {
                    log.logger.log(Level.WARNING, "Consuming error on config parsing: ${throwable.message}")
                }

                // Skipping must follow the logging so the reader is advanced past the bad value
                // before null is returned.
                skipValue(reader)
                null
            }
        }
    }
}
