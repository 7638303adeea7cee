/*
 * Wraps a view tree inflated from debug_dc_controls, whose root is a ConstraintLayout, and exposes
 * its four buttons as final fields. Both inflate overloads inflate that layout and hand the root
 * to bind. bind looks up each button by id and either builds the binding or throws, naming the
 * first id it could not find. bind can also be called directly on a tree inflated elsewhere from
 * the same layout.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

public final class DebugDcControlsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button clearDay;

  @NonNull
  public final Button clearMonth;

  @NonNull
  public final Button winDay;

  @NonNull
  public final Button winMonth;

  private DebugDcControlsBinding(@NonNull ConstraintLayout rootView, @NonNull Button clearDay,
      @NonNull Button clearMonth, @NonNull Button winDay, @NonNull Button winMonth) {
    this.rootView = rootView;
    this.clearDay = clearDay;
    this.clearMonth = clearMonth;
    this.winDay = winDay;
    this.winMonth = winMonth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugDcControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugDcControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater only uses parent for layout params and
    // the attaching is done by hand below. With attachToParent true, a null parent makes addView
    // throw a NullPointerException.
    View root = inflater.inflate(R.layout.debug_dc_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugDcControlsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out of this labeled block leaves id
    // holding the view that was not found. The constructor runs only when all four lookups return
    // a view.
    missingId: {
      id = R.id.clear_day;
      Button clearDay = ViewBindings.findChildViewById(rootView, id);
      if (clearDay == null) {
        break missingId;
      }

      id = R.id.clear_month;
      Button clearMonth = ViewBindings.findChildViewById(rootView, id);
      if (clearMonth == null) {
        break missingId;
      }

      id = R.id.win_day;
      Button winDay = ViewBindings.findChildViewById(rootView, id);
      if (winDay == null) {
        break missingId;
      }

      id = R.id.win_month;
      Button winMonth = ViewBindings.findChildViewById(rootView, id);
      if (winMonth == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new DebugDcControlsBinding((ConstraintLayout) rootView, clearDay, clearMonth, winDay,
          winMonth);
    }
    // getResourceName gives the full package:type/entry name, so the message ends in something
    // like id/win_day instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
