/*
 * Action that builds and starts loading the render view of a CacheStateRepositoryImpl from an
 * AdModel, only if that controller has no view yet.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.RenderLog;
import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.view.RenderView;
import io.bidmachine.rendering.model.AdModel;

public final class CreateViewRunnable implements Action {
    public final CacheStateRepositoryImpl controller;
    public final AdModel model;

    public CreateViewRunnable(CacheStateRepositoryImpl controller,
                              AdModel adModel) {
        this.controller = controller;
        this.model = adModel;
    }

    @Override
    public final void execute() {
        // With this guard a repeated run does nothing: the view is created and loaded at most once
        // for each controller.
        if (this.controller.view == null) {
            this.controller.view = new RenderView(this.controller.context, this.model,
                    this.controller.animations);
            // The listener is set before load() so events raised while loading can reach the
            // controller.
            this.controller.view.setListener(this.controller.new RenderListener());
            RenderView view = this.controller.view;
            RenderLog.log(view.logger, "load", false);
            view.loader.load();
        }
    }
}
