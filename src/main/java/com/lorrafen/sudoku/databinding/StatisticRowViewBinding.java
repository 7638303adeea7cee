/*
 * Wraps an inflated statistic_row_view layout and holds typed references to its RelativeLayout
 * root and to its image, label, separator and value children. Both inflate overloads inflate the
 * layout and pass the root to bind. bind looks up each child by ID in a fixed order and either
 * builds the binding or throws, naming the first ID it could not find. The root and the group
 * field refer to the same view.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

/**
 * A view binding class for the layout statistic_row_view.xml.
 */
@SuppressWarnings("PMD")
public final class StatisticRowViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout group;

  @NonNull
  public final View image;

  @NonNull
  public final TextView label;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView value;

  private StatisticRowViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout group,
      @NonNull View image, @NonNull TextView label, @NonNull View separator,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.group = group;
    this.image = image;
    this.label = label;
    this.separator = separator;
    this.value = value;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatisticRowViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatisticRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout parameters
    // from it without adding the view. The view is added below only when asked, and that step
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.statistic_row_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatisticRowViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID for the error message.
    int id;
    missingId: {
      // Because the cast comes first, a root that is not a RelativeLayout fails with
      // ClassCastException before any child lookup.
      RelativeLayout group = (RelativeLayout) rootView;

      id = R.id.image;
      View image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new StatisticRowViewBinding((RelativeLayout) rootView, group, image, label, separator,
          value);
    }
    // Reached only through a break. For example, if image and label exist but separator does not,
    // id still holds R.id.separator and the message ends with its package:type/entry resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
