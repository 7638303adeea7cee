/*
 * Sealed marker for results that carry an exception; LoadState's loading states implement it.
 */
package app.mediator.auction

public sealed interface FailureResult {
    public val exception: Exception
}
