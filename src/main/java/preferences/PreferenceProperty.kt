/*
 * A typed preference that can be read, written and observed as an Rx stream, with a nested string
 * codec contract.
 */
package preferences

import io.reactivex.Observable

interface PreferenceProperty<T> {

    fun observe(): Observable<T>

    fun get(): T

    fun set(value: T)

    interface Codec<T> {
        fun serialize(value: T): String
        fun deserialize(s: String): T
    }
}
