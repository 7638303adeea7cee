/*
 * Binds the tab_button layout and exposes its FrameLayout root plus a nested FrameLayout and a
 * TextView found by ID. The root is not one of the looked-up fields, so tabClickLay is a separate
 * descendant view. The root cast happens only in the final constructor call.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

/**
 * A view binding class for the layout tab_button.xml.
 */
@SuppressWarnings("PMD")
public final class TabButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout tabClickLay;

  @NonNull
  public final TextView text;

  private TabButtonBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout tabClickLay,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.tabClickLay = tabClickLay;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabButtonBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID for the error message.
    int id;
    missingId: {
      id = R.id.tab_click_lay;
      // findChildViewById searches only the root's descendants and returns null when the ID is
      // absent. The result is cast to the declared type, so a view of another class under this ID
      // throws ClassCastException and does not take the missing-ID path.
      FrameLayout tabClickLay = ViewBindings.findChildViewById(rootView, id);
      if (tabClickLay == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is reported before a root of the wrong type
      // is detected.
      return new TabButtonBinding((FrameLayout) rootView, tabClickLay, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
