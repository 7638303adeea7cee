/*
 * Holds typed references to the statistic_value_view layout: its RelativeLayout root, reused as
 * the group field, and its label and value text views. inflate creates the view and passes it to
 * bind. bind finds label, then value, by ID and throws a NullPointerException naming the first one
 * missing.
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
 * A view binding class for the layout statistic_value_view.xml.
 */
@SuppressWarnings("PMD")
public final class StatisticValueViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout group;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  private StatisticValueViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout group, @NonNull TextView label, @NonNull TextView value) {
    this.rootView = rootView;
    this.group = group;
    this.label = label;
    this.value = value;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatisticValueViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatisticValueViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.statistic_value_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView, so if the lookup throws, an attached root stays in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static StatisticValueViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID for the error message.
    int id;
    missingId: {
      RelativeLayout group = (RelativeLayout) rootView;

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new StatisticValueViewBinding((RelativeLayout) rootView, group, label, value);
    }
    // If label is absent, id is still R.id.label here, so the message names label and value was
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
