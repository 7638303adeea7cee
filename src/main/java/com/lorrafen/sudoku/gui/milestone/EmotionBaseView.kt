/*
 * Base for the milestone emotion views. It supplies dp sizes converted to pixels once, when the
 * view is constructed. scheduleAnimations starts a main-thread timer whose completion clears the
 * stored Disposable and calls the subclass's startAnimations. cancelScheduled drops a pending
 * timer and calls clearAnimations. Detaching from the window does the same, so no animation starts
 * on a view that is off screen.
 */
package com.lorrafen.sudoku.gui.milestone

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import java.util.concurrent.TimeUnit

import io.reactivex.Completable

import utils.dp

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.disposables.Disposable

abstract class EmotionBaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {

    val dp1: Float = dp(context, 1f)
    val dp2: Float = dp(context, 2f)
    val dp4: Float = dp(context, 4f)
    val dp6: Float = dp(context, 6f)
    val dp8: Float = dp(context, 8f)
    val dp10: Float = dp(context, 10f)

    private var disposable: Disposable? = null

    fun scheduleAnimations(delay: Long) {
        // The timer emits on the Android main thread, so startAnimations touches views on the UI
        // thread.
        disposable = Completable.timer(delay, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).doOnComplete {
            disposable?.dispose()
            disposable = null
            startAnimations()
        }.subscribe()
    }

    /**
     * Disposing stops a timer that has not fired yet. clearAnimations then resets any animation
     * already running.
     */
    fun cancelScheduled() {
        disposable?.dispose()
        disposable = null
        clearAnimations()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        cancelScheduled()
    }

    abstract fun startAnimations()

    abstract fun clearAnimations()

}
