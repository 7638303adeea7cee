/*
 * Ties the views of the achievement item layout to typed fields. Both inflate overloads build
 * R.layout.layout_block_achievement_item and pass its root to bind, which callers may also use
 * directly on a view tree inflated elsewhere. bind finds every child by ID before it constructs
 * the binding, so an instance exists only when all five children are present; otherwise it throws,
 * naming the first absent ID.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

public final class LayoutBlockAchievementItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final View spacer;

  @NonNull
  public final AppCompatTextView target;

  @NonNull
  public final AppCompatTextView task;

  /**
   * Private, and called only from bind once every lookup has succeeded, so each public field holds
   * a view that was found.
   */
  private LayoutBlockAchievementItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull ProgressBar progress, @NonNull View spacer,
      @NonNull AppCompatTextView target, @NonNull AppCompatTextView task) {
    this.rootView = rootView;
    this.icon = icon;
    this.progress = progress;
    this.spacer = spacer;
    this.target = target;
    this.task = task;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBlockAchievementItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false yields a detached root that has no layout params taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBlockAchievementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attachment it would return the parent
    // instead of the layout's root; attaching is done by hand below so bind still gets the root.
    View root = inflater.inflate(R.layout.layout_block_achievement_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBlockAchievementItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.target;
      AppCompatTextView target = ViewBindings.findChildViewById(rootView, id);
      if (target == null) {
        break missingId;
      }

      id = R.id.task;
      AppCompatTextView task = ViewBindings.findChildViewById(rootView, id);
      if (task == null) {
        break missingId;
      }

      return new LayoutBlockAchievementItemBinding((ConstraintLayout) rootView, icon, progress,
          spacer, target, task);
    }
    // Reached only through a break, so id still holds the failed lookup: with icon and progress
    // found but spacer absent, id is R.id.spacer and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
