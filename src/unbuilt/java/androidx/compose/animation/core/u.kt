/*
 * Dispatches by kind using one captured object: kinds 0 and 1 forward to SeekableTransitionState.b
 * and DismissState.Companion.a, kind 2 writes a JsonElement into the captured writer, and any
 * other kind loads a URL with headers into the captured fragment's web view.
 */
package androidx.compose.animation.core

import androidx.compose.material.DismissState
import androidx.compose.material.DismissValue
import androidx.lifecycle.viewModelScope
import jsontree.JsonTreeWriter
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import consent4.LoadStartedCoroutine
import consent4.PrivacySettingsFragment

class u(
    val captured: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> invokeChangeState(captured as SeekableTransitionState<*>, p1 as Long)
            1 -> invokeSafelyRemove(captured as Function1<Any?, Any?>, p1 as DismissValue)
            2 -> invokeSerialFormat(captured as JsonTreeWriter, p1 as JsonElement)
            else -> invokeSetUrl(captured as PrivacySettingsFragment, p1 as Pair<*, *>)
        }

    private fun invokeChangeState(containerState: SeekableTransitionState<*>, parentTotalDurationNanos: Long) =
        SeekableTransitionState.b(containerState, parentTotalDurationNanos)

    private fun invokeSafelyRemove(block: Function1<Any?, Any?>, value0: DismissValue) =
        DismissState.Companion.a(value0, block)

    private fun invokeSerialFormat(inner: JsonTreeWriter, current: JsonElement) {
        // The element is stored under whatever tag the writer holds at the moment of the call.
        inner.putElement(inner.currentTag, current)
    }

    @Suppress("UNCHECKED_CAST")
    private fun invokeSetUrl(settingsFragment: PrivacySettingsFragment, adResponseParts: Pair<*, *>) {
        // The pair's first item must be a String, or this throws ClassCastException; the header
        // map's key and value types are not checked by the cast.
        val url = adResponseParts.first as String
        val headers = adResponseParts.second as Map<String, String>
        val vm = settingsFragment.getViewModel()
        // The load coroutine runs in the view model's scope, which cancels it when the view model
        // is cleared, and its Job is kept in loadJob before loadUrl starts.
        vm.loadJob =
            vm.viewModelScope.launch(
                block = LoadStartedCoroutine(vm, null),
            )
        settingsFragment.getBinding().webView.loadUrl(url, headers)
    }
}
