/*
 * Picks one of three single-argument actions by kind: scroll handling for an Offset, recovery from
 * a corrupt session DataStore, or wrapping a WebView in a WebViewDisposer.
 */
package androidx.compose.foundation.gestures

import android.util.Log
import android.webkit.WebView
import androidx.compose.ui.geometry.Offset
import androidx.datastore.core.CorruptionException
import kotlin.jvm.functions.Function1
import app.playable.WebViewDisposer
import rs.i0_2
import rs.j0_2

class MixedFactory(private val target: Any, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> ScrollingLogic.a(target as ScrollingLogic, p0 as Offset)
        // Logs the corruption as a warning and returns a fresh i0_2. It is built from
        // source.a.a(null) with its other two fields null, and the exception itself is not
        // rethrown.
        1 -> {
            val source = target as j0_2
            Log.w("FirebaseSessions", "CorruptionException in session data DataStore", p0 as CorruptionException)
            i0_2(
                source.a.a(null),
                null,
                null
            )
        }
        else -> WebViewDisposer(target as WebView)
    }
}
