package preferences

/** One stored value. */
interface Preference<T> {
    fun get(): T

    fun set(value: T)
}
