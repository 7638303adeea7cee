/*
 * Declares an empty class with no members or behaviour.
 */
package app.flow.internal

internal class FlowUtils
