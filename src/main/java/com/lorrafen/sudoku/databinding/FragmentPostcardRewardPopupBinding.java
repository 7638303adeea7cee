/*
 * Holds direct references to the sixteen named child views of the postcard reward popup, plus its
 * ConstraintLayout root. Control always runs from inflate to bind to the private constructor.
 * inflate creates the view tree and optionally attaches it, bind looks up each required child by
 * id in a fixed order, and the constructor only stores what bind found. A binding exists only when
 * every child was found, so its fields are never null. If any lookup fails, bind throws before
 * building anything.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

public final class FragmentPostcardRewardPopupBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers get the root typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout animationScene;

  @NonNull
  public final ImageView crossLeft;

  @NonNull
  public final ImageView crossRight;

  @NonNull
  public final TextView description;

  /**
   * Typed as AbsoluteLayout because the layout declares that class for this id.
   */
  @NonNull
  public final AbsoluteLayout particles;

  @NonNull
  public final FrameLayout postcard;

  @NonNull
  public final ImageView postcardFrame;

  @NonNull
  public final ImageView postcardPicture;

  @NonNull
  public final ImageView redCircleLeft;

  @NonNull
  public final ImageView redCircleRight;

  @NonNull
  public final ImageView redDotLeft;

  @NonNull
  public final ImageView redDotRight;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView triangle;

  @NonNull
  public final ImageView yellowCircleLeft;

  @NonNull
  public final ImageView yellowCircleRight;

  /**
   * Private so the only way in is bind, which checks every view first.
   */
  private FragmentPostcardRewardPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout animationScene, @NonNull ImageView crossLeft,
      @NonNull ImageView crossRight, @NonNull TextView description,
      @NonNull AbsoluteLayout particles, @NonNull FrameLayout postcard,
      @NonNull ImageView postcardFrame, @NonNull ImageView postcardPicture,
      @NonNull ImageView redCircleLeft, @NonNull ImageView redCircleRight,
      @NonNull ImageView redDotLeft, @NonNull ImageView redDotRight, @NonNull TextView title,
      @NonNull ImageView triangle, @NonNull ImageView yellowCircleLeft,
      @NonNull ImageView yellowCircleRight) {
    this.rootView = rootView;
    this.animationScene = animationScene;
    this.crossLeft = crossLeft;
    this.crossRight = crossRight;
    this.description = description;
    this.particles = particles;
    this.postcard = postcard;
    this.postcardFrame = postcardFrame;
    this.postcardPicture = postcardPicture;
    this.redCircleLeft = redCircleLeft;
    this.redCircleRight = redCircleRight;
    this.redDotLeft = redDotLeft;
    this.redDotRight = redDotRight;
    this.title = title;
    this.triangle = triangle;
    this.yellowCircleLeft = yellowCircleLeft;
    this.yellowCircleRight = yellowCircleRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostcardRewardPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent gives a detached root whose layout params come from the XML alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostcardRewardPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and then adds the view by hand, so the returned root is
    // always the inflated layout and never the parent. A true attachToParent therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_postcard_reward_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing any required id fails in the same way for
    // both.
    return bind(root);
  }

  @NonNull
  public static FragmentPostcardRewardPopupBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump with break past the return to the throw
    // below, without nested ifs.
    missingId: {
      id = R.id.animationScene;
      // The search covers the views under rootView and returns null instead of throwing when
      // nothing with the id is found.
      FrameLayout animationScene = ViewBindings.findChildViewById(rootView, id);
      if (animationScene == null) {
        // Lookups stop at the first missing view. For example, if crossLeft is absent, id is
        // R.id.crossLeft and no later ids are searched.
        break missingId;
      }

      id = R.id.crossLeft;
      ImageView crossLeft = ViewBindings.findChildViewById(rootView, id);
      if (crossLeft == null) {
        break missingId;
      }

      id = R.id.crossRight;
      ImageView crossRight = ViewBindings.findChildViewById(rootView, id);
      if (crossRight == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.particles;
      AbsoluteLayout particles = ViewBindings.findChildViewById(rootView, id);
      if (particles == null) {
        break missingId;
      }

      id = R.id.postcard;
      FrameLayout postcard = ViewBindings.findChildViewById(rootView, id);
      if (postcard == null) {
        break missingId;
      }

      id = R.id.postcardFrame;
      ImageView postcardFrame = ViewBindings.findChildViewById(rootView, id);
      if (postcardFrame == null) {
        break missingId;
      }

      id = R.id.postcardPicture;
      ImageView postcardPicture = ViewBindings.findChildViewById(rootView, id);
      if (postcardPicture == null) {
        break missingId;
      }

      id = R.id.redCircleLeft;
      ImageView redCircleLeft = ViewBindings.findChildViewById(rootView, id);
      if (redCircleLeft == null) {
        break missingId;
      }

      id = R.id.redCircleRight;
      ImageView redCircleRight = ViewBindings.findChildViewById(rootView, id);
      if (redCircleRight == null) {
        break missingId;
      }

      id = R.id.redDotLeft;
      ImageView redDotLeft = ViewBindings.findChildViewById(rootView, id);
      if (redDotLeft == null) {
        break missingId;
      }

      id = R.id.redDotRight;
      ImageView redDotRight = ViewBindings.findChildViewById(rootView, id);
      if (redDotRight == null) {
        break missingId;
      }

      id = R.id.title;
      // The title is checked late in the order, so a layout missing both description and title
      // reports only description.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.triangle;
      ImageView triangle = ViewBindings.findChildViewById(rootView, id);
      if (triangle == null) {
        break missingId;
      }

      id = R.id.yellowCircleLeft;
      ImageView yellowCircleLeft = ViewBindings.findChildViewById(rootView, id);
      if (yellowCircleLeft == null) {
        break missingId;
      }

      id = R.id.yellowCircleRight;
      ImageView yellowCircleRight = ViewBindings.findChildViewById(rootView, id);
      if (yellowCircleRight == null) {
        break missingId;
      }

      // The root is cast, not looked up, and a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      return new FragmentPostcardRewardPopupBinding((ConstraintLayout) rootView, animationScene,
          crossLeft, crossRight, description, particles, postcard, postcardFrame, postcardPicture,
          redCircleLeft, redCircleRight, redDotLeft, redDotRight, title, triangle, yellowCircleLeft,
          yellowCircleRight);
    }
    // Turns the numeric id into its package:type/name resource name, so the message names the view
    // and not a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so the caller must handle it the same as any other null
    // failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
