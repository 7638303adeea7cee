/*
 * True only when the SDK is initialized and the session is active.
 */
package analytics.batch

private class BatchSuccessCombiner {

    operator fun invoke(
        sdkInitialized: Boolean,
        isSessionActive: Boolean
    ): Boolean = sdkInitialized && isSessionActive
}
