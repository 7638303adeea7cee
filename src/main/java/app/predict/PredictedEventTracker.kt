/*
 * Persists one analytics event as JSON in the file "prediction_event" in the app's files directory
 * and reads it back as a PredictedEvent, all on the IO dispatcher. saveEvent overwrites the file,
 * load parses it and clear deletes it, so at most one event is kept. Data values round-trip as
 * strings.
 */
package app.predict

import analytics.session.CloseReason
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import app.event.EventImpl
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PredictedEventTracker(context: Application) {

    private val context: Context = context

    private val file: Lazy<File> = lazy {
        this.context.applicationContext.getFileStreamPath("prediction_event")
    }

    /**
     * Returns null on any failure, such as a missing file, malformed JSON, a data field that is
     * not an object, or missing keys.
     */
    suspend fun load(): PredictedEvent? = withContext(Dispatchers.IO) {
        try {
            val content = BufferedReader(FileReader(file.value))
                .use {
                    it.readText().trim()
                }

            val json = JsonParser.parseString(content).asJsonObject
            val data = json["data"] as JsonObject
            val name = json["name"].asString
            val timestamp = json["timestamp"].asLong

            PredictedEvent(data.toBundle(), name, timestamp)
        } catch (e: Exception) {
            null
        }
    }

    suspend fun saveEvent(event: EventImpl): Unit = withContext(Dispatchers.IO) {
        val json = JsonObject()
        json.addProperty("name", event.name)
        json.addProperty("timestamp", event.timestamp)

        val dataJson = JsonObject()
        // Values are read with getString, so only string entries keep their value; null ones are
        // written as JSON null, which toBundle turns back into null.
        event.data.keySet().forEach { key ->
            // the stored copy always reports the close reason
            dataJson.addProperty(
                key,
                if (key == "reason") CloseReason.CLOSE.name else event.data.getString(key)
            )
        }
        json.add("data", dataJson)

        // An IOException is printed and swallowed, and the caller gets Unit either way.
        try {
            BufferedWriter(FileWriter(file.value)).use {
                it.write(json.toString())
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true only if the file existed and was deleted.
     */
    suspend fun clear(): Boolean = withContext(Dispatchers.IO) {
        file.value.delete()
    }

    private fun JsonObject.toBundle(): Bundle =
        Bundle().also { bundle ->
            entrySet().forEach { (key, value) ->
                bundle.putString(key, if (value is JsonNull) null else value.asString)
            }
        }

}
