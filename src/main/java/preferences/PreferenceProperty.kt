package preferences

import io.reactivex.Observable as Flow

interface PreferenceProperty<T> {

    fun observe(): Flow<T>

    fun get(): T

    fun set(value: T)

    /**
     * Converts values to and from their stored string form.
     */
    interface Codec<T> {
        fun serialize(value: T): String
        fun deserialize(s: String): T
    }
}
