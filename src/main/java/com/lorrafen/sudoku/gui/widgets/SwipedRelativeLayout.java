/*
 * Makes a layout that follows horizontal finger drags and then either snaps back or slides off and
 * hides itself, reporting taps and finished swipes to a SwipeListener. The constructor registers
 * the view as its own touch listener. onTouch records where and when the gesture started, moves
 * the view with moveBy during drags, and on release calls either onTap or settleSwipe. A gesture
 * that ends within 200 ms of going down counts as a tap, however far it moved. A finished swipe
 * ends in hide, which sets the view GONE before calling onSwiped.
 */
package com.lorrafen.sudoku.gui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.lorrafen.sudoku.R;

public class SwipedRelativeLayout extends RelativeLayout implements View.OnTouchListener {
	public int downX = 0;
	public int lastX = 0;
	public long downTime = 0;
	public int swipeThreshold;

	public SwipeListener listener = null;

	public interface SwipeListener {
		void onSwiped();

		void onClick();
	}

	public final void settleSwipe() {
		// A positive delta means the finger ended left of where it went down; for example, downX
		// 500 and lastX 300 give 200.
		final int delta = downX - lastX;
		// The live translation is cleared here because the animation below starts at -delta, the
		// finger's offset from where it went down.
		setTranslationX(0);

		TranslateAnimation anim;
		int duration;
		if (Math.abs(delta) < swipeThreshold) {
			// below the threshold the view slides back into place
			anim = new TranslateAnimation(-delta, 0, 0, 0);
			duration = 250;
		} else {
			final int viewWidth = getRootView().getWidth();

			// The view slides off toward the side the finger moved. With delta 200 it ends at
			// -viewWidth (the root view's width), off the left edge, and hide runs when the
			// animation ends.
			anim = new TranslateAnimation(-delta, delta > 0 ? -viewWidth : viewWidth, 0, 0);
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					hide();
				}
			});
			duration = 150;
		}
		anim.setDuration(duration);
		SwipedRelativeLayout.this.startAnimation(anim);
	}

	public final void moveBy(float delta) {
		float currX = this.getTranslationX();
		setTranslationX(currX + delta);
	}

	public void onTap() {
		if (listener != null) {
			listener.onClick();
		}
	}

	public void hide() {
		setVisibility(GONE);
		if (listener != null) {
			listener.onSwiped();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final int currentX = (int) event.getRawX();
		final int action = event.getAction() & MotionEvent.ACTION_MASK;

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				downTime = System.currentTimeMillis();
				lastX = currentX;
				downX = currentX;
				break;

			// A further pointer going down resets the gesture's start time and position, so the
			// 200 ms tap window starts again.
			case MotionEvent.ACTION_POINTER_DOWN:
				downTime = System.currentTimeMillis();
				lastX = currentX;
				downX = currentX;
				break;

			case MotionEvent.ACTION_MOVE:
				// Moves within 200 ms of the down event are consumed without moving the view, and
				// this early return also skips invalidate.
				if (200L > System.currentTimeMillis() - downTime) {
					return true;
				} else {
					final int delta = currentX - lastX;
					lastX = currentX;
					moveBy(delta);
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				if (200L > System.currentTimeMillis() - downTime) {
					onTap();
				} else {
					// lastX is taken from the up event so that settleSwipe measures the whole drag
					// distance.
					lastX = currentX;
					settleSwipe();
				}
				break;
		}
		invalidate();
		return true;
	}

	public void setClickSwipeListener(SwipeListener listener) {
		this.listener = listener;
	}

	public SwipedRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnTouchListener(this);
		// The threshold is read in pixels from a dimension resource; a gesture whose total
		// distance is below it snaps back instead of hiding.
		swipeThreshold = getResources().getDimensionPixelSize(R.dimen.style_popup_swipe_threshold);
	}
}
