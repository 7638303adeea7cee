package io.bidmachine.rendering.internal.animation

import com.lormetix.adn.ads.LormeTixAd
import com.lormetix.adn.nativead.NativeAdListenerDispatcher

// The tag selects the work: 0 ends an animation handle, anything else forwards an ad to its dispatcher.
internal class AnimationTask(private val tag: Int, private val owner: Any, private val payload: Any?) : Runnable {
    /**
     * The flag is cleared before the end callback runs, so the callback already sees the handle as
     * stopped.
     */
    override fun run() {
        when (tag) {
            0 -> {
                val handle = owner as AnimationHandle<*>
                val onEnd = payload as Runnable?
                handle.isRunning.set(false)
                onEnd?.run()
            }
            else -> NativeAdListenerDispatcher.forwardAdImpression(owner as NativeAdListenerDispatcher, payload as LormeTixAd)
        }
    }
}
