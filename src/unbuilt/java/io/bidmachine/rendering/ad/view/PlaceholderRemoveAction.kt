package io.bidmachine.rendering.ad.view

import io.bidmachine.rendering.internal.Action
import io.bidmachine.rendering.internal.view.PlaceholderView
import io.bidmachine.util.ViewHelper

/**
 * Action that removes the placeholder view from its parent.
 */
internal class PlaceholderRemoveAction(
    private val placeholderView: PlaceholderView,
) : Action {

    /**
     * Only detaches the view; it can be added again later by PlaceholderFrontAction.
     */
    override fun execute() {
        ViewHelper.removeFromParent(placeholderView)
    }
}
