package app.trigger

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow

/**
 * A source of figures for a trigger.
 */
interface TriggerSource<T> {

    val key: MetricKey

    /** The figures each time they change. */
    val flow: Flow<TriggerData<T>>

    /** Writes the current figures into the metrics sent with a config request. */
    fun handleJson(json: JsonObject)
}
