/*
 * Inflates the milestone-message layout, or wraps one that is already inflated, and exposes its
 * seven child views as typed, non-null fields. Both inflate overloads inflate the layout and pass
 * the result to bind. bind looks up each child by id and builds the object only when all seven are
 * found. getRoot returns the view that bind received, so the layout's top view must be a
 * FrameLayout.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.milestone.Emotion3View;
import com.lorrafen.sudoku.gui.milestone.Emotion4View;
import com.lorrafen.sudoku.gui.milestone.Emotion5View;

public final class LayoutMilestoneMessageBinding implements ViewBinding {
  /**
   * Top view of the layout, kept private and handed out through getRoot as the ViewBinding
   * contract requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout confettiSpace;

  @NonNull
  public final Emotion3View emotion3;

  @NonNull
  public final Emotion4View emotion4;

  @NonNull
  public final Emotion5View emotion5;

  @NonNull
  public final FrameLayout emotionAndMessage;

  @NonNull
  public final AppCompatImageView emotionRound;

  @NonNull
  public final AppCompatTextView message;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LayoutMilestoneMessageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout confettiSpace, @NonNull Emotion3View emotion3,
      @NonNull Emotion4View emotion4, @NonNull Emotion5View emotion5,
      @NonNull FrameLayout emotionAndMessage, @NonNull AppCompatImageView emotionRound,
      @NonNull AppCompatTextView message) {
    this.rootView = rootView;
    this.confettiSpace = confettiSpace;
    this.emotion3 = emotion3;
    this.emotion4 = emotion4;
    this.emotion5 = emotion5;
    this.emotionAndMessage = emotionAndMessage;
    this.emotionRound = emotionRound;
    this.message = message;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMilestoneMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is only created and detached; its XML layout params have no
    // container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMilestoneMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent; the parent only supplies layout params, and attaching is done in the next step.
    View root = inflater.inflate(R.layout.layout_milestone_message, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMilestoneMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break the id still names the view
    // that was not found. The lookups run in field order, and only the first missing view is
    // reported.
    missingId: {
      id = R.id.confettiSpace;
      FrameLayout confettiSpace = ViewBindings.findChildViewById(rootView, id);
      if (confettiSpace == null) {
        break missingId;
      }

      id = R.id.emotion3;
      Emotion3View emotion3 = ViewBindings.findChildViewById(rootView, id);
      if (emotion3 == null) {
        break missingId;
      }

      id = R.id.emotion4;
      Emotion4View emotion4 = ViewBindings.findChildViewById(rootView, id);
      if (emotion4 == null) {
        break missingId;
      }

      id = R.id.emotion5;
      Emotion5View emotion5 = ViewBindings.findChildViewById(rootView, id);
      if (emotion5 == null) {
        break missingId;
      }

      id = R.id.emotionAndMessage;
      FrameLayout emotionAndMessage = ViewBindings.findChildViewById(rootView, id);
      if (emotionAndMessage == null) {
        break missingId;
      }

      id = R.id.emotionRound;
      AppCompatImageView emotionRound = ViewBindings.findChildViewById(rootView, id);
      if (emotionRound == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a FrameLayout.
      return new LayoutMilestoneMessageBinding((FrameLayout) rootView, confettiSpace, emotion3,
          emotion4, emotion5, emotionAndMessage, emotionRound, message);
    }
    // Turns the numeric id into its full resource name for the message; if the emotion4 lookup
    // failed, the message ends with com.lorrafen.sudoku:id/emotion4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
