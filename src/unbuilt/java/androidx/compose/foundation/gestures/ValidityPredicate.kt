/*
 * Kind 0 checks an Offset through DragGestureDetectorKt.j. Any other kind tests whether a pair of
 * ads consent state and GDPR state info is complete.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset
import app.consent.gdpr.AdsConsentState
import app.consent.gdpr.GdprConsentStateInfo
import kotlin.jvm.functions.Function1

class ValidityPredicate(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> DragGestureDetectorKt.j(p0 as Offset)
        else -> (p0 as Pair<*, *>).let {
            val first = it.first as AdsConsentState
            val second = it.second as GdprConsentStateInfo
            // Gives true only when the state is known and both partner lists are present. For
            // example, a known state with a null vendor list gives false.
            first != AdsConsentState.UNKNOWN && second.vendorListStateInfo != null && second.adsPartnerListStateInfo != null
        }
    }
}
