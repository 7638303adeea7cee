/*
 * Declares EmptyContentHolder, a singleton object with no members or state.
 */
package content

public object EmptyContentHolder
