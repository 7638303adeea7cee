package com.lormetix.animation;

/**
 * Controller interface for atomic controls of an animation.
 */
public interface AnimationController {
    void setFraction(float fraction);
    void start();
    void pause();
    void resume();
    void cancel();
    /**
     * In both controllers shown, setting a listener also starts playback; null starts without one.
     */
    void setListener(FinishListener notify);

    interface AnimationBuilder {
        void add(AnimationCore animationHolder);
        AnimationController build();
    }
}
