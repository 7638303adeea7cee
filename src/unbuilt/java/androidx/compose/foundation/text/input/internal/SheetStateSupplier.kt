/*
 * Supplies values by caseIndex. Cases 0 and 1 forward to TextFieldDecoratorModifierNode.r and
 * BottomSheetScaffoldKt.n. Case 2 builds a NavigationHost for a ConsentActivity, and any other
 * index flushes a ReportingModule's reporter.
 */
package androidx.compose.foundation.text.input.internal

import androidx.compose.material.BottomSheetScaffoldKt
import androidx.compose.material.BottomSheetScaffoldState
import com.lorrafen.consent2.ui.consent.ConsentActivity
import app.navigation.NavigationHost
import reporting.ReportingModule

class SheetStateSupplier(
    @JvmField val captured: Any?,
    @JvmField val caseIndex: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> return TextFieldDecoratorModifierNode.r(captured as TextFieldDecoratorModifierNode)
            1 -> return BottomSheetScaffoldKt.n(captured as BottomSheetScaffoldState)
            2 -> {
                val consentActivity = captured as ConsentActivity
                val animationsHelper = consentActivity.animationsHelper
                // A new host is built on every call, using the activity's current animations
                // helper.
                return NavigationHost(consentActivity, animationsHelper)
            }
            else -> {
                (captured as ReportingModule).reporter.flush()
                // Returns Unit once the flush returns, and an exception from the flush propagates
                // to the caller.
                return Unit
            }
        }
    }
}
