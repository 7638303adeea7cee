/*
 * Binds toolbar_custom_menu_item_padding_end, whose only exposed view is its FrameLayout root. No
 * child is looked up. inflate creates the view, and bind only checks for null and casts, so
 * binding never fails because a child is missing.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrafen.sudoku.R;

/**
 * A view binding class for the layout toolbar_custom_menu_item_padding_end.xml.
 */
@SuppressWarnings("PMD")
public final class ToolbarCustomMenuItemPaddingEndBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ToolbarCustomMenuItemPaddingEndBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarCustomMenuItemPaddingEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarCustomMenuItemPaddingEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_custom_menu_item_padding_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarCustomMenuItemPaddingEndBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only null guard. A null root throws here
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new ToolbarCustomMenuItemPaddingEndBinding((FrameLayout) rootView);
  }
}
