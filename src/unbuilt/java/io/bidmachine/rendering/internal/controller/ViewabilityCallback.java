/*
 * Callback run with a RenderController that passes a viewability change to the host's state
 * machine. On a visible report it tries to flip the viewabilityShown flag; only when that succeeds
 * does it move the machine to ViewabilityShow, queue an AppearCallback on the host, and post a
 * shown notice for the AdView if it still exists and tryMarkShown agrees. A hidden report goes to
 * onViewabilityHidden. The RenderController argument is cast but not otherwise used.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.RenderLog;
import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.internal.state.StateMachine;
import io.bidmachine.rendering.internal.state.StateTransitions;
import io.bidmachine.util.Callback;
import io.bidmachine.util.ListenerUtils;
import io.bidmachine.util.MainHandler;

public final class ViewabilityCallback implements Callback {
    public final CacheStateRepositoryImpl controller;
    public final boolean visible;

    public ViewabilityCallback(CacheStateRepositoryImpl controller,
                               boolean visible) {
        this.controller = controller;
        this.visible = visible;
    }

    @Override
    public final void execute(Object obj) {
        CacheStateRepositoryImpl $this$with = this.controller;
        boolean visible = this.visible;
        RenderController it = (RenderController) obj;
        StateMachine stateMachine = $this$with.stateMachine;
        if (visible) {
            // compareAndSet lets only the report that flips the flag from false to true through,
            // so repeated visible reports skip the transition and the appear step while the flag
            // stays true.
            boolean update = stateMachine.viewabilityShown.compareAndSet(false, true);
            if (update) {
                stateMachine.transitionTo(StateTransitions.Transition.ViewabilityShow);
            }
            if (update) {
                // The AppearCallback is bound to the host and joins the host's callbacks list,
                // where it later receives a RenderController.
                ListenerUtils.addCallback($this$with.callbacks, new AppearCallback($this$with));
                AdView.AdViewRef viewRef = $this$with.viewRef;
                AdView adView = (AdView) viewRef.reference.get();
                // A cleared view reference skips the notice, and tryMarkShown must return true for
                // the notice to be logged and posted to the main thread.
                if (adView != null && adView.adState.tryMarkShown()) {
                    RenderLog.log(adView.logger, "notifyAdShown", false);
                    MainHandler.post(new androidx.compose.ui.a_2(adView, 6));
                }
            }
        }
        // A hidden report always reaches the state machine; the flag is not checked on this path.
        if (!visible) {
            stateMachine.onViewabilityHidden();
        }
    }
}
