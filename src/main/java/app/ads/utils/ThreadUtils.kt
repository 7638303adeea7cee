/*
 * Tells whether the calling thread runs the main looper.
 */
package app.ads.utils

import android.os.Looper

fun isMainThread(): Boolean {
    return Looper.myLooper() == Looper.getMainLooper()
}
