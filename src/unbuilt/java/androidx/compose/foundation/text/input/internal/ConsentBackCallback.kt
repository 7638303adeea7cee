/*
 * Dispatches one-argument callbacks by caseIndex. Case 0 passes layout coordinates to
 * TextFieldCoreModifierNode.a. Case 1 receives an OnBackPressedCallback for a ConsentActivity. Any
 * other index forwards to z7_2.a with captured cast to y6_2.
 */
package androidx.compose.foundation.text.input.internal

import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.layout.LayoutCoordinates
import com.chartboost.sdk.impl.bl_2
import com.chartboost.sdk.impl.y6_2
import com.chartboost.sdk.impl.z7_2
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.consent2.ui.consent.ConsentViewModel

class ConsentBackCallback(
    @JvmField val captured: Any?,
    @JvmField val caseIndex: Int,
) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        when (caseIndex) {
            0 -> return TextFieldCoreModifierNode.a(captured as TextFieldCoreModifierNode, obj as LayoutCoordinates)
            1 -> {
                val consentActivity = captured as ConsentActivity
                val callback = obj as OnBackPressedCallback
                // Only resolves the lazily created view model.
                consentActivity.viewModel.value as ConsentViewModel
                // The view model is cast to ConsentViewModel first, so a wrong type throws
                // ClassCastException before Unit is returned.
                return Unit
            }
            else -> return z7_2.a(captured as y6_2, obj as bl_2.a_2)
        }
    }
}
