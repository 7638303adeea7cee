/*
 * Holds references to the views of the statistic_group_view layout. The root ConstraintLayout is
 * exposed both through getRoot() and as group, and bind looks up three children beneath it in
 * order. The first missing child aborts the lookup with a NullPointerException naming its
 * resource, so a returned binding has every field set.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

public final class StatisticGroupViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout group;

  @NonNull
  public final CardView groupCard;

  @NonNull
  public final LinearLayout groupContainer;

  @NonNull
  public final TextView groupLabel;

  private StatisticGroupViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout group, @NonNull CardView groupCard,
      @NonNull LinearLayout groupContainer, @NonNull TextView groupLabel) {
    this.rootView = rootView;
    this.group = group;
    this.groupCard = groupCard;
    this.groupContainer = groupContainer;
    this.groupLabel = groupLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatisticGroupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatisticGroupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root; attaching happens through
    // addView if asked.
    View root = inflater.inflate(R.layout.statistic_group_view, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatisticGroupViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // group is the root cast before any lookup, so a root of the wrong type fails with
      // ClassCastException instead of the missing-view exception.
      ConstraintLayout group = (ConstraintLayout) rootView;

      // If this or a later lookup fails, the block is left with id holding that view's ID; a
      // missing group_label gives the message Missing required view with ID: followed by a name
      // ending in :id/group_label.
      id = R.id.group_card;
      // The search covers only views beneath rootView, and the found view must be a CardView for
      // the assignment to succeed.
      CardView groupCard = ViewBindings.findChildViewById(rootView, id);
      if (groupCard == null) {
        break missingId;
      }
      id = R.id.group_container;
      LinearLayout groupContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupContainer == null) {
        break missingId;
      }
      id = R.id.group_label;
      TextView groupLabel = ViewBindings.findChildViewById(rootView, id);
      if (groupLabel == null) {
        break missingId;
      }

      // Reached only after all three children were found; the root is passed twice, as the root
      // and as group.
      return new StatisticGroupViewBinding((ConstraintLayout) rootView, group, groupCard,
          groupContainer, groupLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
