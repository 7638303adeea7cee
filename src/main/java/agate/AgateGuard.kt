package agate

import android.content.Context
import app.agate.AgatePrefs
import app.agate.EnsureDataClearedCoroutine
import app.agate2.isBlocked

/**
 * The age gate at start-up: on a device whose user the age gate has blocked, the app's data is
 * wiped (all but the whitelist) before any module reads it.
 */
internal object AgateGuard {

    /** The stored age-gate status is a resolved block. */
    fun isBlocked(context: Context): Boolean = AgatePrefs(context).status.isBlocked

    /** Wipes the app's data, keeping the whitelisted files, preferences and databases. */
    suspend fun clearData(context: Context) = EnsureDataClearedCoroutine(context).invoke()
}
