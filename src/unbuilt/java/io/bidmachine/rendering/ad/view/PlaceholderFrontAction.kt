/*
 * Brings an ad container's placeholder view to the front. If the placeholder has another parent or
 * none, it is added to the container first. It is then shown, raised above its siblings, and its
 * controller is switched active and then inactive.
 */
package io.bidmachine.rendering.ad.view

import io.bidmachine.rendering.internal.Action
import io.bidmachine.rendering.internal.view.PlaceholderView
import io.bidmachine.util.ViewFactory
import io.bidmachine.util.ViewHelper

/**
 * Action that places the [PlaceholderView] in front of the ad view.
 */
internal class PlaceholderFrontAction(
    private val adView: AdContainerView,
    private val placeholderView: PlaceholderView,
) : Action {

    override fun execute() {
        // This is an identity check, so a placeholder already inside this container is only shown
        // and raised, not added again.
        if (placeholderView.parent !== adView) {
            ViewHelper.addView(adView, placeholderView, ViewFactory.defaultLayoutParams())
        }

        ViewHelper.show(placeholderView)
        placeholderView.bringToFront()
        val controller = placeholderView.controller
        controller.setActive(true)
        controller.setActive(false)
    }
}
