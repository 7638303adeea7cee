/*
 * Binds milestone emotion layout 4, whose FrameLayout root holds five image views: eyeLeft,
 * eyeRight, handLeft, handRight and mouth. inflate creates R.layout.layout_milestone_emotion_4 and
 * passes the root to bind; bind alone constructs instances, and only after finding all five
 * children by ID. Compared with layout 3 it has handLeft and handRight in place of glasses and
 * hand, so the two bindings share only the eyeLeft, eyeRight and mouth fields.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

public final class LayoutMilestoneEmotion4Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView eyeLeft;

  @NonNull
  public final AppCompatImageView eyeRight;

  @NonNull
  public final AppCompatImageView handLeft;

  @NonNull
  public final AppCompatImageView handRight;

  @NonNull
  public final AppCompatImageView mouth;

  /**
   * Only bind invokes this, so each field is a view the lookups found.
   */
  private LayoutMilestoneEmotion4Binding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView eyeLeft, @NonNull AppCompatImageView eyeRight,
      @NonNull AppCompatImageView handLeft, @NonNull AppCompatImageView handRight,
      @NonNull AppCompatImageView mouth) {
    this.rootView = rootView;
    this.eyeLeft = eyeLeft;
    this.eyeRight = eyeRight;
    this.handLeft = handLeft;
    this.handRight = handRight;
    this.mouth = mouth;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMilestoneEmotion4Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMilestoneEmotion4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent because attaching through the inflater would
    // return the parent; the manual addView keeps the root as bind's input.
    View root = inflater.inflate(R.layout.layout_milestone_emotion_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMilestoneEmotion4Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.eyeLeft;
      AppCompatImageView eyeLeft = ViewBindings.findChildViewById(rootView, id);
      if (eyeLeft == null) {
        break missingId;
      }

      id = R.id.eyeRight;
      AppCompatImageView eyeRight = ViewBindings.findChildViewById(rootView, id);
      if (eyeRight == null) {
        break missingId;
      }

      id = R.id.handLeft;
      AppCompatImageView handLeft = ViewBindings.findChildViewById(rootView, id);
      if (handLeft == null) {
        break missingId;
      }

      id = R.id.handRight;
      AppCompatImageView handRight = ViewBindings.findChildViewById(rootView, id);
      if (handRight == null) {
        break missingId;
      }

      id = R.id.mouth;
      AppCompatImageView mouth = ViewBindings.findChildViewById(rootView, id);
      if (mouth == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException even when every
      // child was found.
      return new LayoutMilestoneEmotion4Binding((FrameLayout) rootView, eyeLeft, eyeRight, handLeft,
          handRight, mouth);
    }
    // Reached only by a break, with id at the failing step; for example, missing both handRight
    // and mouth reports handRight, the earlier of the two checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
