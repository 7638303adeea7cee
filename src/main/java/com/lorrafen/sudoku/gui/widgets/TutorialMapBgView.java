/*
 * Draws one background drawable, loaded once in the constructor, scaled according to the
 * orientation and device type also read in the constructor. In portrait the drawable is scaled and
 * centered horizontally; in landscape it is scaled to the full width and anchored at the top. If
 * the drawable is null, only the base View drawing happens.
 */
package com.lorrafen.sudoku.gui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import lib.core.game.utils.DeviceHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TutorialMapBgView extends View {

	public final boolean isPortraitMode;
	public final boolean isTabletMode;
	public final Drawable backgroundDrawable;

	@Override
	public void onDraw(@NotNull Canvas canvas) {
		super.onDraw(canvas);
		Drawable bgDrawable = this.backgroundDrawable;
		if (bgDrawable != null) {
			float scale;
			int drawableWidth;
			int offsetX;
			if (isPortraitMode) {
				if (isTabletMode) {
					// Tablet portrait fits the drawable's height to the view's height. A 400x1000
					// drawable in a 1000x2000 view gets scale 2, width 800 and offsetX 100, so its
					// bounds run from 100 to 900.
					scale = (float) getHeight() / (float) bgDrawable.getIntrinsicHeight();
					drawableWidth = (int) ((float) bgDrawable.getIntrinsicWidth() * scale);
					// If the scaled drawable is wider than the view, offsetX is negative and both
					// sides are cropped by the same amount.
					offsetX = (getWidth() - drawableWidth) / 2;
					bgDrawable.setBounds(offsetX, 0, drawableWidth + offsetX, this.getHeight());
				} else {
					scale = (float) getWidth() / (float) bgDrawable.getIntrinsicHeight();
					drawableWidth = (int) ((float) bgDrawable.getIntrinsicWidth() * scale);
					offsetX = (getWidth() - drawableWidth) / 2;
					bgDrawable.setBounds(offsetX, 0, drawableWidth + offsetX, this.getWidth());
				}
			} else {
				// Landscape fills the width and keeps the aspect ratio, so the drawn height may
				// run past the view's bottom or stop short of it.
				scale = (float) getWidth() / (float) bgDrawable.getIntrinsicWidth();
				int drawableHeight = (int) ((float) bgDrawable.getIntrinsicHeight() * scale);
				bgDrawable.setBounds(0, 0, this.getWidth(), drawableHeight);
			}

			bgDrawable.draw(canvas);
		}

	}

	public TutorialMapBgView(@NotNull Context cnt, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(cnt, attrs, defStyleAttr);
		this.isPortraitMode = DeviceHelper.isPortrait(getContext());
		this.isTabletMode = DeviceHelper.isTablet(getContext());
		this.backgroundDrawable = ContextCompat.getDrawable(getContext(), 2131231515);
		// Clears the will-not-draw flag so that the framework calls onDraw for this view.
		this.setWillNotDraw(false);
	}

	public TutorialMapBgView(@NotNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0, 4, null);
	}

	public TutorialMapBgView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
		this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
	}

}
