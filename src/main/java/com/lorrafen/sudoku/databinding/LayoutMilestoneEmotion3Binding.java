/*
 * Binds the five image views of milestone emotion layout 3 (eyeLeft, eyeRight, glasses, hand,
 * mouth) beneath a FrameLayout root. The inflate overloads produce
 * R.layout.layout_milestone_emotion_3 and delegate to bind, which can also be called on a view
 * tree inflated some other way. bind looks up each child by ID and constructs the binding only
 * when all are present, so holders of an instance can use every field without null checks.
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

public final class LayoutMilestoneEmotion3Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView eyeLeft;

  @NonNull
  public final AppCompatImageView eyeRight;

  @NonNull
  public final AppCompatImageView glasses;

  @NonNull
  public final AppCompatImageView hand;

  @NonNull
  public final AppCompatImageView mouth;

  /**
   * Stores views already found by bind; the constructor itself checks nothing.
   */
  private LayoutMilestoneEmotion3Binding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView eyeLeft, @NonNull AppCompatImageView eyeRight,
      @NonNull AppCompatImageView glasses, @NonNull AppCompatImageView hand,
      @NonNull AppCompatImageView mouth) {
    this.rootView = rootView;
    this.eyeLeft = eyeLeft;
    this.eyeRight = eyeRight;
    this.glasses = glasses;
    this.hand = hand;
    this.mouth = mouth;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMilestoneEmotion3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMilestoneEmotion3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attachment is left to addView so the
    // value passed to bind is always this layout's root.
    View root = inflater.inflate(R.layout.layout_milestone_emotion_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMilestoneEmotion3Binding bind(@NonNull View rootView) {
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

      // If eyeLeft and eyeRight are found but glasses is not, the lookups stop here and hand and
      // mouth are never searched.
      id = R.id.glasses;
      AppCompatImageView glasses = ViewBindings.findChildViewById(rootView, id);
      if (glasses == null) {
        break missingId;
      }

      id = R.id.hand;
      AppCompatImageView hand = ViewBindings.findChildViewById(rootView, id);
      if (hand == null) {
        break missingId;
      }

      id = R.id.mouth;
      AppCompatImageView mouth = ViewBindings.findChildViewById(rootView, id);
      if (mouth == null) {
        break missingId;
      }

      return new LayoutMilestoneEmotion3Binding((FrameLayout) rootView, eyeLeft, eyeRight, glasses,
          hand, mouth);
    }
    // id is whatever the failed step last assigned, and getResourceName makes the thrown message
    // show that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
