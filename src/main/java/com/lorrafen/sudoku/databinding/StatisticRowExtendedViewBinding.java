/*
 * Holds references to the views of the statistic_row_extended_view layout. Its root
 * ConstraintLayout is exposed both by getRoot() and as group, and bind looks up four children
 * beneath it in order: image, label, separator and value. The first child not found ends the
 * lookup with a NullPointerException naming its resource, so a binding that is returned has every
 * field set.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

public final class StatisticRowExtendedViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout group;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView label;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView value;

  private StatisticRowExtendedViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout group, @NonNull AppCompatImageView image, @NonNull TextView label,
      @NonNull View separator, @NonNull TextView value) {
    this.rootView = rootView;
    this.group = group;
    this.image = image;
    this.label = label;
    this.separator = separator;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatisticRowExtendedViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatisticRowExtendedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the new root, which bind needs, rather
    // than parent.
    View root = inflater.inflate(R.layout.statistic_row_extended_view, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatisticRowExtendedViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // group is the root itself; the cast runs before any lookup, so a root that is not a
      // ConstraintLayout fails with ClassCastException first.
      ConstraintLayout group = (ConstraintLayout) rootView;

      // If this or any later lookup fails, the block exits with id set to that view's ID for the
      // message.
      id = R.id.image;
      // The view under R.id.image must be an AppCompatImageView, or the assignment throws
      // ClassCastException.
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }
      id = R.id.separator;
      // separator is typed as plain View, so any view class with this ID is accepted.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }
      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Reached only when all four children exist; the root is passed twice, once as the root and
      // once as group.
      return new StatisticRowExtendedViewBinding((ConstraintLayout) rootView, group, image, label,
          separator, value);
    }
    // Looks up the resource name so the exception text names the missing view instead of showing a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
