/*
 * Pairs an animation controller with an optional render controller; the companion lists OnClick as
 * the only click trigger.
 */
package io.bidmachine.rendering.internal.animation

import io.bidmachine.rendering.internal.controller.RenderController2
import io.bidmachine.rendering.model.TriggerEvent

internal class AnimationOptions(
    val animationController: AnimationController,
    val controller: RenderController2?,
) {

    companion object {

        val clickTriggers: List<TriggerEvent> = listOf(TriggerEvent.OnClick)

    }

}
