/*
 * Binds milestone emotion layout 5, which holds eight image views under a FrameLayout root: both
 * eyes and eyebrows, hand, handTop, hat and mouth. inflate builds
 * R.layout.layout_milestone_emotion_5 and hands the root to bind, which may also be called on a
 * tree inflated elsewhere. bind searches for each child by ID in declaration order and creates the
 * binding only after all eight are found; the first gap ends the search and throws a
 * NullPointerException naming that ID.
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

public final class LayoutMilestoneEmotion5Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView eyeLeft;

  @NonNull
  public final AppCompatImageView eyeRight;

  @NonNull
  public final AppCompatImageView eyebrowLeft;

  @NonNull
  public final AppCompatImageView eyebrowRight;

  @NonNull
  public final AppCompatImageView hand;

  @NonNull
  public final AppCompatImageView handTop;

  @NonNull
  public final AppCompatImageView hat;

  @NonNull
  public final AppCompatImageView mouth;

  /**
   * Called only from bind with views it found; the constructor itself performs no checks.
   */
  private LayoutMilestoneEmotion5Binding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView eyeLeft, @NonNull AppCompatImageView eyeRight,
      @NonNull AppCompatImageView eyebrowLeft, @NonNull AppCompatImageView eyebrowRight,
      @NonNull AppCompatImageView hand, @NonNull AppCompatImageView handTop,
      @NonNull AppCompatImageView hat, @NonNull AppCompatImageView mouth) {
    this.rootView = rootView;
    this.eyeLeft = eyeLeft;
    this.eyeRight = eyeRight;
    this.eyebrowLeft = eyebrowLeft;
    this.eyebrowRight = eyebrowRight;
    this.hand = hand;
    this.handTop = handTop;
    this.hat = hat;
    this.mouth = mouth;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMilestoneEmotion5Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching; the caller is responsible for
    // placing getRoot() in a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMilestoneEmotion5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never requested from the inflater, whose return value would then be the
    // parent; the parent is used only for layout params, and addView below attaches when asked.
    View root = inflater.inflate(R.layout.layout_milestone_emotion_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMilestoneEmotion5Binding bind(@NonNull View rootView) {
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

      id = R.id.eyebrowLeft;
      AppCompatImageView eyebrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (eyebrowLeft == null) {
        break missingId;
      }

      id = R.id.eyebrowRight;
      AppCompatImageView eyebrowRight = ViewBindings.findChildViewById(rootView, id);
      if (eyebrowRight == null) {
        break missingId;
      }

      id = R.id.hand;
      AppCompatImageView hand = ViewBindings.findChildViewById(rootView, id);
      if (hand == null) {
        break missingId;
      }

      // Each step overwrites id before its lookup, which lets the error path name the right view:
      // with hand found but handTop missing, id is R.id.handTop when the break happens.
      id = R.id.handTop;
      AppCompatImageView handTop = ViewBindings.findChildViewById(rootView, id);
      if (handTop == null) {
        break missingId;
      }

      id = R.id.hat;
      AppCompatImageView hat = ViewBindings.findChildViewById(rootView, id);
      if (hat == null) {
        break missingId;
      }

      id = R.id.mouth;
      AppCompatImageView mouth = ViewBindings.findChildViewById(rootView, id);
      if (mouth == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after the lookups
      // have all passed.
      return new LayoutMilestoneEmotion5Binding((FrameLayout) rootView, eyeLeft, eyeRight,
          eyebrowLeft, eyebrowRight, hand, handTop, hat, mouth);
    }
    // getResourceName converts the numeric id left by the failing step into the resource name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
