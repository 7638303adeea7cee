/*
 * Concrete binding for dialog_theme_chooser with no variables and no expressions. It maps the
 * layout's views into the fields of DialogThemeChooserBinding and keeps only a dirty flag.
 * sViewsWithIds gives each id a slot in the array built by mapBindings, and the private
 * constructor casts those slots into the superclass fields. executeBindings merely clears the flag
 * that invalidateAll sets.
 */
package com.lorrafen.sudoku.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.sudoku.R;

public class DialogThemeChooserBindingImpl extends DialogThemeChooserBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the indices read in the private constructor. For example,
        // slot 7 is ok and slot 1 is title, while slot 0, absent from the map, is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
                sViewsWithIds.put(R.id.theme_selector, 2);
                sViewsWithIds.put(R.id.theme_white, 3);
                sViewsWithIds.put(R.id.theme_sepia, 4);
                sViewsWithIds.put(R.id.theme_dark, 5);
                sViewsWithIds.put(R.id.theme_color, 6);
                sViewsWithIds.put(R.id.ok, 7);
            }

    public DialogThemeChooserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 8 slots: index 0 for the root plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogThemeChooserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[7]
            , (LinearLayout) bindings[0]
            , (RadioButton) bindings[6]
            , (RadioButton) bindings[5]
            , (RadioGroup) bindings[2]
            , (RadioButton) bindings[4]
            , (RadioButton) bindings[3]
            , (TextView) bindings[1]
            );
        // themeChooserParentLayout is bindings[0], the root itself. Its tag is cleared before
        // setRootTag stores this binding on the root.
        this.themeChooserParentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One set bit is enough, since there are no variables or fields to track
                // separately, and requestRebind then schedules executeBindings.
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
        // Returns true for any variableId without storing the value.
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
            // With no expressions to evaluate, clearing the flag is the whole binding pass and
            // makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }

    // Set while bindings still need to be executed
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
