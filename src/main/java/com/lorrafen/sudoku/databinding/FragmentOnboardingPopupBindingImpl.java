/*
 * Concrete binding for fragment_onboarding_popup that declares no variables or expressions. The
 * public constructor has mapBindings collect the root and the eight id-tagged views into a
 * nine-slot array, using sViewsWithIds to give each id its slot. The private constructor then
 * hands those slots to the base fields. Dirty flags are the only state: invalidateAll sets them
 * and requests a rebind, executeBindings clears them, and both touch them under the instance lock.
 */
package com.lorrafen.sudoku.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.widgets.CountdownView;

public class FragmentOnboardingPopupBindingImpl extends FragmentOnboardingPopupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the indexes read in the private constructor; slot 0 is the
        // root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.countdown, 1);
        sViewsWithIds.put(R.id.eventLogoLayout, 2);
        sViewsWithIds.put(R.id.eventLogoBg, 3);
        sViewsWithIds.put(R.id.eventLogo, 4);
        sViewsWithIds.put(R.id.eventLogoPostcard, 5);
        sViewsWithIds.put(R.id.eventName, 6);
        sViewsWithIds.put(R.id.hurryUpMessage, 7);
        sViewsWithIds.put(R.id.startButton, 8);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentOnboardingPopupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: the root plus the eight mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentOnboardingPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CountdownView) bindings[1]
            , (ImageView) bindings[4]
            , (FrameLayout) bindings[3]
            , (FrameLayout) bindings[2]
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (Button) bindings[8]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // mapBindings has already collected the views, so the root's tag is cleared; setRootTag
        // then links the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
    /**
     * Starts with all bits set; as an instance initializer it runs before the constructor body,
     * whose invalidateAll replaces it with 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
