/*
 * Writes values into a shared Bundle and returns builder() so calls chain on the subclass type;
 * putAll stores every map entry as a string through putValue.
 */
package app.event

import android.os.Bundle

abstract class EventBuilder<T>(
    val bundle: Bundle
) : Buildable<T> {

    fun putValue(value: Any?, key: String): T {
        // A null value stores a null string under the key.
        bundle.putString(key, value?.toString())
        return builder()
    }

    /** putValue under the name other builds call it by. */
    fun param(value: Any?, key: String): T = putValue(value, key)

    fun putInt(value: Int, key: String): T {
        bundle.putInt(key, value)
        return builder()
    }

    fun putDouble(value: Double, key: String): T {
        bundle.putDouble(key, value)
        return builder()
    }

    fun putAll(data: Map<String, Any?>) {
        data.forEach { (key, value) ->
            putValue(value, key)
        }
    }
}
