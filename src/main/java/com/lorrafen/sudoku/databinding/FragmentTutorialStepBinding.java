/*
 * Holds typed references to the six child views of the tutorial step layout, whose root is a
 * ScrollView. Both inflate overloads build the view tree and pass it to bind. bind looks up each
 * child by id and, if one is absent, throws with that id's resource name.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.widgets.SquareImageViewAtMost;

public final class FragmentTutorialStepBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View bubbleBackground;

  @NonNull
  public final TextView bubbleText;

  @NonNull
  public final ImageView stepBottom;

  @NonNull
  public final SquareImageViewAtMost stepImage;

  @NonNull
  public final TextView stepText;

  @NonNull
  public final ConstraintLayout tutorialStepContainer;

  private FragmentTutorialStepBinding(@NonNull ScrollView rootView,
      @NonNull View bubbleBackground, @NonNull TextView bubbleText, @NonNull ImageView stepBottom,
      @NonNull SquareImageViewAtMost stepImage, @NonNull TextView stepText,
      @NonNull ConstraintLayout tutorialStepContainer) {
    this.rootView = rootView;
    this.bubbleBackground = bubbleBackground;
    this.bubbleText = bubbleText;
    this.stepBottom = stepBottom;
    this.stepImage = stepImage;
    this.stepText = stepText;
    this.tutorialStepContainer = tutorialStepContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the parent's layout params apply without attaching;
    // attaching happens separately below. With attachToParent true and a null parent, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_tutorial_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialStepBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: id is set before each lookup, so when a view is missing, the break leaves id
    // holding that view's id for the message. Lookups run in order, so only the first absent view
    // is reported.
    missingId: {
      id = R.id.bubble_background;
      View bubbleBackground = ViewBindings.findChildViewById(rootView, id);
      if (bubbleBackground == null) {
        break missingId;
      }

      id = R.id.bubble_text;
      TextView bubbleText = ViewBindings.findChildViewById(rootView, id);
      if (bubbleText == null) {
        break missingId;
      }

      id = R.id.step_bottom;
      ImageView stepBottom = ViewBindings.findChildViewById(rootView, id);
      if (stepBottom == null) {
        break missingId;
      }

      id = R.id.step_image;
      SquareImageViewAtMost stepImage = ViewBindings.findChildViewById(rootView, id);
      if (stepImage == null) {
        break missingId;
      }

      id = R.id.step_text;
      TextView stepText = ViewBindings.findChildViewById(rootView, id);
      if (stepText == null) {
        break missingId;
      }

      id = R.id.tutorial_step_container;
      ConstraintLayout tutorialStepContainer = ViewBindings.findChildViewById(rootView, id);
      if (tutorialStepContainer == null) {
        break missingId;
      }

      // The root is cast to ScrollView; any other root type throws ClassCastException.
      return new FragmentTutorialStepBinding((ScrollView) rootView, bubbleBackground, bubbleText,
          stepBottom, stepImage, stepText, tutorialStepContainer);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
