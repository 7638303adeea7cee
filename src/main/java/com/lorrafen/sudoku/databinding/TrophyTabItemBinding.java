/*
 * View binding for the trophy_tab_item layout: a ConstraintLayout root holding a BadgeCounter and
 * a text view under the platform id android.R.id.text1. Both inflate overloads inflate the layout
 * unattached, optionally add it to the parent and hand the root to bind. bind finds each child by
 * id and throws NullPointerException naming the first id it cannot find.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.widgets.BadgeCounter;

/**
 * A view binding class for the layout file
 * {@code R.layout.trophy_tab_item}.
 */
public final class TrophyTabItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BadgeCounter badge;

  @NonNull
  public final AppCompatTextView text1;

  private TrophyTabItemBinding(@NonNull ConstraintLayout rootView, @NonNull BadgeCounter badge,
      @NonNull AppCompatTextView text1) {
    this.rootView = rootView;
    this.badge = badge;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrophyTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrophyTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root, with the parent
    // used only for layout parameters. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.trophy_tab_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrophyTabItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.badge;
      BadgeCounter badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = android.R.id.text1;
      AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new TrophyTabItemBinding((ConstraintLayout) rootView, badge, text1);
    }
    // id still holds the lookup that failed. For example, if badge is found but text1 is not, the
    // message names android:id/text1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
