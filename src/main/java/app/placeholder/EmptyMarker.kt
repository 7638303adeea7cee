/*
 * Declares an internal class with no members or behaviour.
 */
package app.placeholder

internal class EmptyMarker
