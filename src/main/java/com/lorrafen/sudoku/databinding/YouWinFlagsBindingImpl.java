/*
 * Concrete binding for you_win_flags that has no variables or expressions. A static table assigns
 * each flag ID a slot. mapBindings fills a four-slot array with the root at slot 0, and the
 * constructor passes the flag slots to the superclass. A dirty-flag word, guarded by the instance
 * lock, records whether a rebind is pending. invalidateAll sets it and requests a rebind, and
 * executeBindings only clears it because nothing needs computing.
 */
package com.lorrafen.sudoku.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.sudoku.R;

public class YouWinFlagsBindingImpl extends YouWinFlagsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers run opposite to the flag numbers: flag_3 is slot 1 and flag_1 is slot 3.
        // The constructor reverses them back so the flag1 field receives bindings[3].
        sViewsWithIds.put(R.id.flag_3, 1);
        sViewsWithIds.put(R.id.flag_2, 2);
        sViewsWithIds.put(R.id.flag_1, 3);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public YouWinFlagsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 4 is the root plus the three mapped flag views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private YouWinFlagsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be looked up later from that view.
        setRootTag(root);
        // Marks the binding dirty at creation so a first pass of executeBindings is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only flag bit in use, because there are no variables to track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings resets the flags
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count passed up is 0), so no change ever
        // triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flags, since there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
