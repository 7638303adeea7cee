/*
 * Tracks whether a single tap happened: events passed to handleTouchEvent reach a GestureDetector,
 * whose onSingleTapUp callback sets a flag that stays true until clearTap.
 */
package com.chartboost.sdk.impl

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

internal class SingleTapListener(context: Context) : GestureDetector.SimpleOnGestureListener(){
    private val detector = GestureDetector(context, this)
    // Flag that is true after tap is done
    private var tapped = false

    fun wasTapped(): Boolean = tapped

    fun clearTap() { tapped = false }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // The flag is never reset here; only clearTap resets it.
        tapped = true
        return super.onSingleTapUp(e)
    }

    fun handleTouchEvent(event: MotionEvent) : Boolean {
        return detector.onTouchEvent(event)
    }
}
