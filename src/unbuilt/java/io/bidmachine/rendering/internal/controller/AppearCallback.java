/*
 * Adapter around one target object with two roles. As a volume listener it passes each level to
 * the target. As a callback run with a RenderController it registers a new listener callback on
 * the host, then plays the Appear animation on that controller's view and hands the host an action
 * that reports the controller to onAppearFinished.
 */
package io.bidmachine.rendering.internal.controller;

import com.lormetix.adn.event.AdController;
import com.lormetix.adn.receiver.VolumeChangeReceiver;
import com.google.ads.mediation.unity.f_2;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.model.PurposeGroup;
import io.bidmachine.util.Callback;
import io.bidmachine.util.ListenerUtils;

// The target is an AdController for volume changes and a CacheStateRepositoryImpl for execute().
public final class AppearCallback implements Callback, VolumeChangeReceiver.VolumeListener {

    public final Object target;

    public AppearCallback(Object target) {this.target = target;}

    @Override
    public void onVolumeChanged(float volumeLevel) {
        ((AdController) target).onVolumeChanged(volumeLevel);
    }

    @Override
    public void execute(Object o) {
        // This cast throws ClassCastException if the instance was built around anything other than
        // a CacheStateRepositoryImpl.
        final CacheStateRepositoryImpl host = (CacheStateRepositoryImpl) target;
        final RenderController controller = (RenderController) o;
        // The listener callback is registered before the animation starts.
        ListenerUtils.addCallback(host.listeners, new f_2(host));
        Action onAppear = new Action() {
            @Override
            public void execute() {
                host.onAppearFinished(controller);
            }
        };
        // onAppearFinished is reached only through the action passed here, not directly from
        // execute.
        host.animations.playAnimation(controller.getView(), PurposeGroup.Appear, onAppear);
    }

}
