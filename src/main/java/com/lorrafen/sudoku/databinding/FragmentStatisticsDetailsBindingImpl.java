/*
 * Concrete binding for fragment_statistics_details, with no variables and no observed fields. The
 * constructor maps the tree into three slots and passes the Button and LinearLayout to the base.
 * It keeps the ScrollView root in mboundView0, then marks the binding dirty and requests a rebind.
 * executeBindings only clears the flag.
 */
package com.lorrafen.sudoku.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.sudoku.R;

public class FragmentStatisticsDetailsBindingImpl extends FragmentStatisticsDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Gives each view id its slot: statGroupContainer gets 1 and resetStats gets 2. Slot 0 is
        // kept for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.stat_group_container, 1);
        sViewsWithIds.put(R.id.reset_stats, 2);
    }
    /**
     * The root ScrollView, held only here because the base class has no field for it.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * -1 makes hasPendingBindings true from the start. invalidateAll in the constructor then sets
     * it to 0x1.
     */
    private long mDirtyFlags = -1;

    public FragmentStatisticsDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root and the two ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentStatisticsDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, so bindings[2] goes to resetStats and
        // bindings[1] to statGroupContainer.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Leaves the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Shares the instance lock with hasPendingBindings and executeBindings, so the flag is
        // read and cleared consistently.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Still pending until executeBindings has zeroed the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist for this layout. Every id gets true back, and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so this never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions to evaluate, so a rebind only resets the flag to clean.
            mDirtyFlags = 0;
        }
    }
}
