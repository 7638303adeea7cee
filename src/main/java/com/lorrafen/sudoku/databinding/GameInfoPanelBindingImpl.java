/*
 * Concrete binding for the game info panel that only maps views: it holds no variables and watches
 * no observables. The constructor collects sixteen views through mapBindings using the fixed slots
 * in sViewsWithIds. It passes fifteen of them to the base class and keeps the root
 * ConstraintLayout itself. Dirty-flag bookkeeping uses a single bit, which invalidateAll sets and
 * executeBindings clears.
 */
package com.lorrafen.sudoku.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.sudoku.R;

public class GameInfoPanelBindingImpl extends GameInfoPanelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 15 each hold one child with an id; slot 0 is left for the root, read below as
        // mboundView0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guidelineLeft, 1);
        sViewsWithIds.put(R.id.gameComplexityIcon, 2);
        sViewsWithIds.put(R.id.gameComplexity, 3);
        sViewsWithIds.put(R.id.guidelineMistakesLeft, 4);
        sViewsWithIds.put(R.id.gameOverMistakes, 5);
        sViewsWithIds.put(R.id.gameScore, 6);
        sViewsWithIds.put(R.id.gameScoreIcon, 7);
        sViewsWithIds.put(R.id.gameScoreText, 8);
        sViewsWithIds.put(R.id.gameTarget, 9);
        sViewsWithIds.put(R.id.gameTargetIcon, 10);
        sViewsWithIds.put(R.id.gameTargetText, 11);
        sViewsWithIds.put(R.id.guidelineScoreRight, 12);
        sViewsWithIds.put(R.id.gameTimeIcon, 13);
        sViewsWithIds.put(R.id.gameTime, 14);
        sViewsWithIds.put(R.id.guidelineRight, 15);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public GameInfoPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 counts the root plus the fifteen children listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private GameInfoPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means nothing is observed, so onFieldChange always returns false. Slots
        // are reordered to the base constructor's parameter order; for example, slot 3
        // (gameComplexity) goes first and slot 1 (guidelineLeft) twelfth.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[14]
                , (android.widget.ImageView) bindings[13]
                , (androidx.constraintlayout.widget.Guideline) bindings[1]
                , (androidx.constraintlayout.widget.Guideline) bindings[4]
                , (androidx.constraintlayout.widget.Guideline) bindings[15]
                , (androidx.constraintlayout.widget.Guideline) bindings[12]
        );
        // The root is kept as its own field, and its tag is cleared before setRootTag is called.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit, so hasPendingBindings reports true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This binding has no variables, so nothing is stored and the result is true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every state collapses to the single bit 0x1; the constructor's call here overwrites
            // the initial -1L.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // nothing is bound here, only the pending flags are cleared
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
