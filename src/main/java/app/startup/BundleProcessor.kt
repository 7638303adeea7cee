/*
 * Suspending contract that consumes an Android Bundle of extras and returns nothing.
 */
package app.startup

import android.os.Bundle

interface BundleProcessor {
    suspend fun process(extras: Bundle)
}
