/*
 * Concrete binding for the toolbar popup menu, which declares no binding expressions. The
 * constructor collects the layout's views into a seven-slot array with mapBindings and hands them
 * to the superclass. It then tags the root and marks the binding dirty. mDirtyFlags is the only
 * state; every read and write of it happens inside synchronized(this), and executeBindings only
 * clears it.
 */
package com.lorrafen.sudoku.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.sudoku.R;

public class ToolbarPopupMenuBindingImpl extends ToolbarPopupMenuBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array. Slot 0 holds the root, which the
    // constructor passes on as bindings[0].
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.item_popup_menu_settings, 1);
    sViewsWithIds.put(R.id.item_popup_menu_how_play, 2);
    sViewsWithIds.put(R.id.item_popup_menu_cross_word, 3);
    sViewsWithIds.put(R.id.item_popup_menu_feedback, 4);
    sViewsWithIds.put(R.id.item_popup_menu_new_message, 5);
    sViewsWithIds.put(R.id.item_popup_menu_about, 6);
  }

  public ToolbarPopupMenuBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 7 is the root in slot 0 plus the six views with ids in slots 1 to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ToolbarPopupMenuBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order: About is slot 6, Settings
    // is slot 1 and the root is slot 0.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[2]
      , (com.lorrafen.sudoku.gui.widgets.BadgeImageButton) bindings[5]
      , (android.widget.TextView) bindings[1]
      , (android.widget.LinearLayout) bindings[0]
      );
    // Clears the root's tag before setRootTag links the root view to this binding.
    this.toolbarPopupMenu.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single flag bit is enough because nothing is bound. requestRebind then schedules
        // executeBindings.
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observable fields, a field change never triggers a rebind.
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
