/*
 * Inflates a tab layout into itself, reads its label, normal and active text colors and normal and
 * active drawables from styled attributes, then shows the inactive look. setActiveTab switches
 * between the two looks by swapping the text color and the drawable beside the label. Click
 * listeners go to an inner frame, not to this view.
 */
package com.lorrafen.sudoku.gui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorrafen.sudoku.R;

import utils.ThemeUtils;
import logging.Logger;

public class TabButton extends RelativeLayout {
    public final String tag = "TabButton";

    public final TextView textView;

    @Nullable
    public final FrameLayout clickLayout;

    public int textColor = 0;
    public int activeTextColor = 0;

    @Nullable
    public Drawable drawable = null;
    @Nullable
    public Drawable activeDrawable = null;

    public TabButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.tab_button, this);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabButton,
                defStyle, R.style.Theme_Sudoku_DC);
        // Only indices present in the array are visited, so a field whose attribute is absent
        // keeps its initializer: colors 0, drawables null, label null.
        final int n = a.getIndexCount();
        String text = null;

        for (int i = 0; i < n; ++i) {
            final int attr = a.getIndex(i);

            if (attr == R.styleable.TabButton_tab_text) {
                text = a.getString(attr);

            } else if (attr == R.styleable.TabButton_tab_text_color) {
                textColor = a.getColor(attr, Color.GRAY);

            } else if (attr == R.styleable.TabButton_tab_text_active_color) {
                activeTextColor = a.getColor(attr, Color.BLUE);

            } else if (attr == R.styleable.TabButton_tab_drawable) {
                drawable = a.getDrawable(attr);

            } else if (attr == R.styleable.TabButton_tab_active_drawable) {
                activeDrawable = a.getDrawable(attr);

            } else {
                // An unmatched index is only logged, so construction goes on.
                Logger.error("Unknown attribute for " + tag + ": " + attr);
            }
        }

        clickLayout = findViewById(R.id.tab_click_lay);

        textView = findViewById(R.id.text);
        textView.setText(text);

        // Must come after textView is found, since setActiveTab writes to it.
        setActiveTab(false);

        a.recycle();
    }

    @Override
    public void setOnClickListener(final View.OnClickListener listener) {
        // Listeners attach to the inner click frame, not this view.
        clickLayout.setOnClickListener(listener);
    }

    public void setActiveTab(final boolean isActive) {
        final boolean isRtl = ThemeUtils.isRtl(getContext());
        final Drawable tabDrawable = isActive ? activeDrawable : drawable;
        // The drawable takes the start slot: left in left-to-right layouts, right in right-to-left
        // ones. The other slots are cleared, so each call replaces the previous drawable.
        textView.setCompoundDrawablesWithIntrinsicBounds(
                isRtl ? null : tabDrawable,
                null,
                isRtl ? tabDrawable : null,
                null);

        textView.setTextColor(isActive ? activeTextColor : textColor);
    }
}
