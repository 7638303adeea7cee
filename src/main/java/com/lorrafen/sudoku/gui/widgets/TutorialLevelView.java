/*
 * Shows one tutorial level as a tile. Its locked and unlocked icons, level number and medal are
 * set from XML attributes when the tile is inflated, or later through the setters. The constructor
 * inflates the tile's layout into this view before it reads the attributes, because every setter
 * finds child views through findCachedView. findCachedView keeps findViewById results in a map
 * that it creates on first use.
 */
package com.lorrafen.sudoku.gui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrafen.sudoku.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TutorialLevelView extends FrameLayout {

	public HashMap viewCache;

	/**
	 * Locked shows only the lock icon and hides the number; unlocked shows the unlocked icon and
	 * the number. The medal is left unchanged either way.
	 */
	public final void setLocked(boolean isLocked) {
		ImageView imageView;
		if (isLocked) {
			imageView = (ImageView) this.findCachedView(R.id.levelLocked);
			imageView.setVisibility(View.VISIBLE);
			imageView = (ImageView) this.findCachedView(R.id.levelUnlocked);
			imageView.setVisibility(View.GONE);
			TextView numberView = (TextView) this.findCachedView(R.id.levelNumber);
			numberView.setVisibility(View.GONE);
		} else {
			imageView = (ImageView) this.findCachedView(R.id.levelLocked);
			imageView.setVisibility(View.GONE);
			imageView = (ImageView) this.findCachedView(R.id.levelUnlocked);
			imageView.setVisibility(View.VISIBLE);
			TextView numberView = (TextView) this.findCachedView(R.id.levelNumber);
			numberView.setVisibility(View.VISIBLE);
		}

	}

	public final void setMedal(boolean hasMedal) {
		ImageView medalView = (ImageView) this.findCachedView(R.id.levelMedal);
		medalView.setVisibility(hasMedal ? View.VISIBLE : View.GONE);
	}

	public final void setNumber(@Nullable String number) {
		TextView numberView = (TextView) this.findCachedView(R.id.levelNumber);
		numberView.setText((CharSequence) number);
	}

	public TutorialLevelView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.tutorial_level_view, this, true);
		int[] styleableAttrs = R.styleable.TutorialLevelView;
		TypedArray typedArray = context.obtainStyledAttributes(attrs, styleableAttrs, 0, 0);
		// The attribute indices follow the styleable array: 0 is locked (default false), 1 is
		// medal (default false), and 2 is the number text, which may be null.
		this.setLocked(typedArray.getBoolean(0, false));
		this.setNumber(typedArray.getString(2));
		this.setMedal(typedArray.getBoolean(1, false));
		// Returns the TypedArray to the framework; it must not be read after this call.
		typedArray.recycle();
	}

	public TutorialLevelView(@NotNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0, 4, null);
	}

	public TutorialLevelView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
		// Bit 2 of defaultsMask discards attrs and bit 4 forces defStyleAttr to 0. The
		// two-argument constructor passes 4, which keeps attrs and uses style 0.
		this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
	}

	public View findCachedView(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}
		View view = (View) this.viewCache.get(id);
		// A child that is not found is stored as null, so it is looked up again on every call; a
		// view that is found is served from the map from then on.
		if (view == null) {
			view = findViewById(id);
			this.viewCache.put(id, view);
		}
		return view;
	}
}
