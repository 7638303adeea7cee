package androidx.compose.foundation.gestures

import com.lormetix.adn.a.h_2
import kotlin.jvm.internal.t0_2

/**
 * Supplies a helper that validates a result before issuing a holder.
 */
class NullCheckedFactory : h_2 {
    companion object {
        // Rethrows a failed result, then hands out a fresh empty reference holder
        @JvmStatic
        fun checkedRef(result: Any?): t0_2<Any?> {
            // Throws here when the result represents a failure.
            ny.t.b(result)
            return t0_2<Any?>()
        }
    }
}
