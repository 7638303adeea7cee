/*
 * Action that logs removal of an ad-phase RenderController, hands it a DisplayCallback tied to the
 * CacheStateRepositoryImpl, and then has that repository remove the controller.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.RenderLog;
import io.bidmachine.displays.DisplayCallback;
import io.bidmachine.rendering.internal.Action;
import io.bidmachine.util.ListenerUtils;

public final class RemoveAdPhaseRunnable implements Action {
    public final CacheStateRepositoryImpl controller;
    public final RenderController adPhaseController;

    public RemoveAdPhaseRunnable(CacheStateRepositoryImpl controller,
                                 RenderController adPhaseController) {
        this.controller = controller;
        this.adPhaseController = adPhaseController;
    }

    @Override
    public final void execute() {
        CacheStateRepositoryImpl this$0 = this.controller;
        RenderLog.log(this$0.logger, "removeAndDestroyAdPhaseController (%s)", false, this.adPhaseController);
        // The callback is handed to the phase controller before the host removes it; the two steps
        // run in this order.
        ListenerUtils.addCallback(this.adPhaseController, new DisplayCallback(this$0));
        this$0.removeController(this.adPhaseController);
    }
}
