/*
 * Binds the board_num_button layout: a ConstraintLayout root with two FrameLayouts, a
 * NumStyledButton, a point image and a progress bar. inflate creates the view tree, adds it to a
 * parent only when asked, and passes the root to bind. bind fetches the five children by id in a
 * fixed order. It either returns them as one object or throws a NullPointerException naming the
 * first one not found.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.widgets.NumStyledButton;

public final class BoardNumButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout boardNum;

  @NonNull
  public final FrameLayout firstNumberTap;

  /**
   * Typed as the custom NumStyledButton widget, so the layout entry under R.id.num must be of that
   * class for bind to succeed.
   */
  @NonNull
  public final NumStyledButton num;

  @NonNull
  public final ImageView point;

  @NonNull
  public final ProgressBar progress;

  private BoardNumButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout boardNum, @NonNull FrameLayout firstNumberTap,
      @NonNull NumStyledButton num, @NonNull ImageView point, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.boardNum = boardNum;
    this.firstNumberTap = firstNumberTap;
    this.num = num;
    this.point = point;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardNumButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardNumButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToRoot false, and the parent receives the root through
    // addView only when attachToParent is true.
    View root = inflater.inflate(R.layout.board_num_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run board_num, first_number_tap, num, point, progress. When several are absent, the
   * first in this order names the exception.
   */
  @NonNull
  public static BoardNumButtonBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that child.
    int id;
    missingId: {
      id = R.id.board_num;
      FrameLayout boardNum = ViewBindings.findChildViewById(rootView, id);
      if (boardNum == null) {
        break missingId;
      }

      id = R.id.first_number_tap;
      FrameLayout firstNumberTap = ViewBindings.findChildViewById(rootView, id);
      if (firstNumberTap == null) {
        break missingId;
      }

      id = R.id.num;
      // The generic lookup result is assigned unchecked. A view of another class at this id
      // therefore throws ClassCastException instead of the missing-view NullPointerException.
      NumStyledButton num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.point;
      ImageView point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new BoardNumButtonBinding((ConstraintLayout) rootView, boardNum, firstNumberTap, num,
          point, progress);
    }
    // Reached only through a break, with id still holding the failed lookup. getResourceName turns
    // that id into its readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
