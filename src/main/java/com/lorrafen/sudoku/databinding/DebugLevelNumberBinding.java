/*
 * Wraps debug_level_number, a FrameLayout root holding one EditText, and exposes that text field.
 * inflate builds the layout, and bind checks the single id, throwing with its resource name when
 * the view is missing.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

public final class DebugLevelNumberBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText debugLevelNumber;

  private DebugLevelNumberBinding(@NonNull FrameLayout rootView,
      @NonNull EditText debugLevelNumber) {
    this.rootView = rootView;
    this.debugLevelNumber = debugLevelNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugLevelNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugLevelNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand only when asked. Passing attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.debug_level_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugLevelNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one required view, id can only be R.id.debug_level_number when the block is
      // left.
      id = R.id.debug_level_number;
      EditText debugLevelNumber = ViewBindings.findChildViewById(rootView, id);
      if (debugLevelNumber == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new DebugLevelNumberBinding((FrameLayout) rootView, debugLevelNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
