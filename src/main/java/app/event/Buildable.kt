/*
 * Gives generic builders a way to return their own concrete type for chaining.
 */
package app.event

interface Buildable<T> {
    fun builder(): T
}
