/*
 * Supplies the concrete popup binding: it maps the layout's views into a ten-slot array, hands
 * nine of them to the parent constructor, and then only tracks whether a rebind is pending. The
 * layout has no variables or observable fields. So invalidateAll marks the binding dirty and
 * requests a rebind, and executeBindings just clears the flag.
 */
package com.lorrafen.sudoku.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.sudoku.R;

public class FragmentComingSoonPopupBindingImpl extends FragmentComingSoonPopupBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the array that mapBindings fills; slot 0 is
        // kept for the root, which is why the array size passed below is 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardContent, 1);
        sViewsWithIds.put(R.id.eventName, 2);
        sViewsWithIds.put(R.id.countdownPretext, 3);
        sViewsWithIds.put(R.id.countdown, 4);
        sViewsWithIds.put(R.id.eventLogo, 5);
        sViewsWithIds.put(R.id.scrollableText, 6);
        sViewsWithIds.put(R.id.eventDescription, 7);
        sViewsWithIds.put(R.id.lorrafenLogo, 8);
        sViewsWithIds.put(R.id.okButton, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentComingSoonPopupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentComingSoonPopupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is tracked; each slot is cast to
        // the type of the view whose id was mapped to it above.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.lorrafen.sudoku.gui.widgets.CountdownView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[9]
            , (android.widget.ScrollView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set every bit of mDirtyFlags; this call resets it to a
        // single bit and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locking on this keeps these writes consistent with the reads in hasPendingBindings and
        // the clearing in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
