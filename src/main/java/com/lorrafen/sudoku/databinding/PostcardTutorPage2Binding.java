/*
 * Wraps the postcard_tutor_page2 layout, whose only referenced view is its root LinearLayout.
 * inflate builds the tree and bind rejects a null root before casting and storing it.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorrafen.sudoku.R;

public final class PostcardTutorPage2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PostcardTutorPage2Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostcardTutorPage2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostcardTutorPage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the value returned is the new root; attaching, when asked,
    // is done by addView below.
    View root = inflater.inflate(R.layout.postcard_tutor_page2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostcardTutorPage2Binding bind(@NonNull View rootView) {
    // A null root raises a NullPointerException whose message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the layout's top view is a LinearLayout.
    return new PostcardTutorPage2Binding((LinearLayout) rootView);
  }
}
