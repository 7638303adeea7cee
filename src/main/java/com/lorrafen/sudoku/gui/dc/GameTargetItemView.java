/*
 * Displays one game target as a row with a text label, an icon, a progress bar and a button label,
 * and switches between an in-progress look and a completed look. The constructor inflates the
 * layout first and then reads two styled attributes. The first is an integer that, minus one,
 * indexes the target resource arrays; the second is a float that goes through setGameProgress.
 * setGameProgress toggles which child views are visible and clickable, and setOnClickListener
 * hands the listener to the inner click layout and the button text. All child lookups go through a
 * lazily built map from view id to view.
 */
package com.lorrafen.sudoku.gui.dc;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import resources.GameTargetResources;
import utils.ThemeUtils;
import model.GameTarget;

import com.lorrafen.sudoku.R;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GameTargetItemView extends FrameLayout {
    /**
     * Map from view id to the child found for it; it stays null until the first lookup creates it,
     * so lookups also work while the constructor is still running.
     */
    public HashMap _$_findViewCache;
    public float gameProgress;
    /**
     * Zero-based index into the GameTargetResources arrays; -1 means no target, and the
     * constructor's attribute read replaces this value.
     */
    public int targetIndex = -1;

    public GameTargetItemView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameTargetItemView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before setGameProgress below, because that call looks up children of
        // the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.game_target_item_view, this, true);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GameTargetItemView, 0, 0);
        try {
            // The attribute is one-based, so a value of 1 gives index 0, and the default of 0
            // gives -1, which skips the label and icon setup below.
            targetIndex = a.getInteger(1, 0) - 1;
            setGameProgress(a.getFloat(0, 0.0f));
        } finally {
            a.recycle();
        }
        // Both resource arrays are read with the same index, so an index past either array's
        // length would throw.
        if (targetIndex >= 0) {
            TextView view = (TextView) _$_findCachedViewById(R.id.itemText);
            view.setText(context.getText(GameTargetResources.textIds()[targetIndex]));
            // The icon attribute is resolved through the current theme to a resource id, which is
            // then loaded as a drawable.
            int colorAttr = ThemeUtils.getAttrRes(context, GameTargetResources.iconAttrs()[targetIndex]);
            ((ImageView) _$_findCachedViewById(R.id.itemImage)).setImageDrawable(AppCompatResources.getDrawable(context, colorAttr));
        }
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // A null result from findViewById is also stored but reads as a miss, so such ids are
        // searched again on each call.
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final boolean isInProgress() {
        float f = this.gameProgress;
        // Progress counts as running from 0 inclusive to 100 exclusive; 100 or more, or any
        // negative value, is treated as completed.
        return f >= 0.0f && f < 100.0f;
    }

    public final float getGameProgress() {
        return this.gameProgress;
    }

    @NotNull
    public final GameTarget getGameTarget() {
        // Maps 0 to ROW, 1 to COLUMN, 2 to BLOCK and every other value, including -1, to BOARD.
        int i = this.targetIndex;
        if (i != 0) {
            switch (i) {
                case 1:
                    return GameTarget.COLUMN;
                case 2:
                    return GameTarget.BLOCK;
                default:
                    return GameTarget.BOARD;
            }
        }
        return GameTarget.ROW;
    }

    public final void setGameProgress(float f) {
        this.gameProgress = f;
        if (isInProgress()) {
            ImageView imageView = (ImageView) _$_findCachedViewById(R.id.itemImageCompleted);
            // 8 and 0 are View.GONE and View.VISIBLE, so the completed icon is hidden and the
            // progress bar is shown.
            imageView.setVisibility(8);
            ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(R.id.itemProgress);
            progressBar.setVisibility(0);
            ProgressBar progressBar2 = (ProgressBar) _$_findCachedViewById(R.id.itemProgress);
            // The float is truncated, so 42.7 shows as 42.
            progressBar2.setProgress((int) f);
            TextView textView = (TextView) _$_findCachedViewById(R.id.itemTextButton);
            Resources resources = getResources();
            // Exactly 0 shows the play label; any value above 0 and below 100 shows the continue
            // label.
            textView.setText(resources.getString(f == 0.0f ? R.string.label_play_button : R.string.label_continue));
            TextView textView2 = (TextView) _$_findCachedViewById(R.id.itemTextButton);
            Context context = getContext();
            textView2.setTextColor(ThemeUtils.resolveColor(context, R.attr.gameTargetItemBtnFg));
            View _$_findCachedViewById = _$_findCachedViewById(R.id.itemClickLay);
            _$_findCachedViewById.setClickable(true);
            View _$_findCachedViewById2 = _$_findCachedViewById(R.id.itemClickLay);
            _$_findCachedViewById2.setFocusable(true);
            TextView textView3 = (TextView) _$_findCachedViewById(R.id.itemTextButton);
            textView3.setClickable(true);
            TextView textView4 = (TextView) _$_findCachedViewById(R.id.itemTextButton);
            textView4.setFocusable(true);
            return;
        }
        // In the completed state the icon replaces the bar, the button reads as completed in the
        // disabled colour, and both click targets stop taking clicks and focus.
        ImageView imageView2 = (ImageView) _$_findCachedViewById(R.id.itemImageCompleted);
        imageView2.setVisibility(0);
        ProgressBar progressBar3 = (ProgressBar) _$_findCachedViewById(R.id.itemProgress);
        progressBar3.setVisibility(8);
        TextView textView5 = (TextView) _$_findCachedViewById(R.id.itemTextButton);
        Resources resources2 = getResources();
        textView5.setText(resources2.getString(R.string.progress_completed));
        TextView textView6 = (TextView) _$_findCachedViewById(R.id.itemTextButton);
        Context context2 = getContext();
        textView6.setTextColor(ThemeUtils.resolveColor(context2, R.attr.gameTargetItemBtnDisabledFg));
        View _$_findCachedViewById3 = _$_findCachedViewById(R.id.itemClickLay);
        _$_findCachedViewById3.setClickable(false);
        View _$_findCachedViewById4 = _$_findCachedViewById(R.id.itemClickLay);
        _$_findCachedViewById4.setFocusable(false);
        TextView textView7 = (TextView) _$_findCachedViewById(R.id.itemTextButton);
        textView7.setClickable(false);
        TextView textView8 = (TextView) _$_findCachedViewById(R.id.itemTextButton);
        textView8.setFocusable(false);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener onClickListener) {
        // The listener goes to the click layout and the button text rather than to this frame, so
        // it lands on the same views whose clickable flags setGameProgress sets.
        _$_findCachedViewById(R.id.itemClickLay).setOnClickListener(onClickListener);
        ((TextView) _$_findCachedViewById(R.id.itemTextButton)).setOnClickListener(onClickListener);
    }
}
