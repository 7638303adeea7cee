/*
 * Holds one value: set takes a T, get returns a nullable double.
 */
package app.valderia

interface ValueCell<T> {
    fun set(value: T)
    fun get(): Double?
}
