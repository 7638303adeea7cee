/*
 * Wraps the postcard_tutor_page3 layout, exposing only its root LinearLayout. The inflate
 * overloads create the tree, and bind checks the root for null, casts it and keeps it.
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

public final class PostcardTutorPage3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PostcardTutorPage3Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostcardTutorPage3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostcardTutorPage3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root, not parent, which bind needs.
    View root = inflater.inflate(R.layout.postcard_tutor_page3, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostcardTutorPage3Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the top view of postcard_tutor_page3 to be a LinearLayout.
    return new PostcardTutorPage3Binding((LinearLayout) rootView);
  }
}
