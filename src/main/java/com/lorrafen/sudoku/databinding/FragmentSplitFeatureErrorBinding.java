/*
 * Binds the fragment_split_feature_error layout: four TextViews and a nested ConstraintLayout
 * named container, found by id under a ConstraintLayout root. inflate creates the tree and passes
 * its root to bind. bind checks each id in turn and builds the binding only when all five are
 * present, otherwise it throws with the name of the first missing one.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

public final class FragmentSplitFeatureErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView cancelAction;

  /**
   * Unlike the root fields of the season bindings, this view is looked up by id under the root,
   * not taken from the root by a cast.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView restartAction;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only once every view
   * has been found.
   */
  private FragmentSplitFeatureErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView body, @NonNull TextView cancelAction,
      @NonNull ConstraintLayout container, @NonNull TextView restartAction,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.cancelAction = cancelAction;
    this.container = container;
    this.restartAction = restartAction;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplitFeatureErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplitFeatureErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. The parent serves only to build layout params, and
    // attaching happens below if requested.
    View root = inflater.inflate(R.layout.fragment_split_feature_error, parent, false);
    // attachToParent true assumes parent is non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplitFeatureErrorBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A break here skips the return, leaving id at the lookup that failed. If only title is
    // missing, the four earlier lookups succeed and the message names R.id.title.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.cancelAction;
      TextView cancelAction = ViewBindings.findChildViewById(rootView, id);
      if (cancelAction == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.restartAction;
      TextView restartAction = ViewBindings.findChildViewById(rootView, id);
      if (restartAction == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only here, after all five lookups, so a root that is not a
      // ConstraintLayout but has every id gives ClassCastException, not the missing-view
      // exception.
      return new FragmentSplitFeatureErrorBinding((ConstraintLayout) rootView, body, cancelAction,
          container, restartAction, title);
    }
    // Only runs after a break. getResourceName gives the id's readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
