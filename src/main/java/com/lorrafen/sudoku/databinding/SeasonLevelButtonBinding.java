/*
 * Binds season_level_button, whose root FrameLayout is itself the view exposed as buttonFrame, so
 * bind needs no child lookup and fails only on a null root or a root of another type.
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

public final class SeasonLevelButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout buttonFrame;

  private SeasonLevelButtonBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout buttonFrame) {
    this.rootView = rootView;
    this.buttonFrame = buttonFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeasonLevelButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeasonLevelButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives the new root rather than parent.
    View root = inflater.inflate(R.layout.season_level_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeasonLevelButtonBinding bind(@NonNull View rootView) {
    // A null root fails here with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // buttonFrame is the root itself, so getRoot() and buttonFrame return the same object.
    FrameLayout buttonFrame = (FrameLayout) rootView;

    return new SeasonLevelButtonBinding((FrameLayout) rootView, buttonFrame);
  }
}
