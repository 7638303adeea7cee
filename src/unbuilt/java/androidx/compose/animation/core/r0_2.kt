/*
 * Dispatches by kind using one captured object: kind 0 pairs the captured Transition with a
 * DisposableEffectScope and calls f, while any other kind ignores its argument and builds a
 * CombinedSource from the captured provider's refresh flag, turned into a signal, and a fresh
 * AppliesState.
 */
package androidx.compose.animation.core

import androidx.compose.runtime.DisposableEffectScope
import consent.applies.AppliesProvider
import applies.AppliesState
import combine.CombinedSource

class r0_2(
    val captured: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> invokeMainState(captured as Transition<*>, p1 as DisposableEffectScope)
            else -> invokeAppliesCheck(captured as AppliesProvider)
        }

    private fun invokeMainState(transition: Transition<*>, disposableEffectScope: DisposableEffectScope) =
        f(transition, disposableEffectScope)

    private fun invokeAppliesCheck(appliesProvider: AppliesProvider) =
        CombinedSource(
            appliesProvider.refreshFlag.asSignal(),
            AppliesState(),
        )
}
