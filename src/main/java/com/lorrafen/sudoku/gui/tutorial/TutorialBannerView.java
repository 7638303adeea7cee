/*
 * Banner widget that inflates its tutorial card layout into itself and makes both the card and its
 * play text leave the current screen for the main screen. Child views are looked up once and then
 * served from a map keyed by view id.
 */
package com.lorrafen.sudoku.gui.tutorial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.lorrafen.sudoku.R;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TutorialBannerView extends FrameLayout {

    public HashMap viewCache = null;

    /**
     * The map is created on first use. If findViewById returns null, null is stored, so the next
     * call for that id searches again.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Default-argument bridge: mask bit 2 replaces attrs with null and bit 4 replaces defStyleAttr
     * with 0. The two-argument constructor passes 4, keeping attrs and using style 0.
     */
    public TutorialBannerView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public TutorialBannerView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with attachToRoot true must come before the lookups below, or the card ids
        // would not be found.
        LayoutInflater.from(context).inflate(R.layout.layout_tutor_banner, this, true);

        // A single listener serves both views, so tapping either one runs the same close-and-open
        // path.
        CloseOnClickListener listener = new CloseOnClickListener(context);
        ((CardView) this.getCachedView(R.id.tutorCard)).setOnClickListener(listener);
        ((TextView) this.getCachedView(R.id.tutorPlayClick)).setOnClickListener(listener);

    }

    public TutorialBannerView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }
}
