/*
 * Gives typed access to the achievements block layout: its background view, three
 * AchievementBlockItemView rows, the seeAll text and the title. inflate builds
 * R.layout.layout_block_achievements and hands the root to bind, the same method used for a tree
 * that is already inflated. bind resolves the six children in a fixed order and builds the binding
 * only if all are found, casting the root to ConstraintLayout, so a layout whose root is another
 * type fails with a ClassCastException.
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
import com.lorrafen.sudoku.gui.widgets.AchievementBlockItemView;

public final class LayoutBlockAchievementsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View blockBg;

  @NonNull
  public final AchievementBlockItemView item1;

  @NonNull
  public final AchievementBlockItemView item2;

  @NonNull
  public final AchievementBlockItemView item3;

  @NonNull
  public final AppCompatTextView seeAll;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Only bind calls this, after each lookup has returned a view, so none of the six public fields
   * is ever null.
   */
  private LayoutBlockAchievementsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View blockBg, @NonNull AchievementBlockItemView item1,
      @NonNull AchievementBlockItemView item2, @NonNull AchievementBlockItemView item3,
      @NonNull AppCompatTextView seeAll, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.blockBg = blockBg;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.seeAll = seeAll;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBlockAchievementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBlockAchievementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false keeps
    // the returned view the layout's own root; the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.layout_block_achievements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBlockAchievementsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.blockBg;
      View blockBg = ViewBindings.findChildViewById(rootView, id);
      if (blockBg == null) {
        break missingId;
      }

      id = R.id.item1;
      AchievementBlockItemView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      AchievementBlockItemView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      AchievementBlockItemView item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      // Order matters for reporting: if seeAll and title are both missing, seeAll is named because
      // it is checked first.
      id = R.id.seeAll;
      AppCompatTextView seeAll = ViewBindings.findChildViewById(rootView, id);
      if (seeAll == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutBlockAchievementsBinding((ConstraintLayout) rootView, blockBg, item1, item2,
          item3, seeAll, title);
    }
    // id is left at the ID that failed; getResourceName turns it into a readable resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
