/*
 * Binds one day cell of the dc_calendar_days_of_month_item layout, a FrameLayout holding a Button,
 * an ImageView and a GameProgressView. The inflate overloads create the cell and can attach it,
 * then hand it to bind. bind checks each child id before it builds the object.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.widgets.GameProgressView;

public final class DcCalendarDaysOfMonthItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView image;

  /**
   * item is the root FrameLayout itself, not a separate child, so item and getRoot return the same
   * view.
   */
  @NonNull
  public final FrameLayout item;

  @NonNull
  public final GameProgressView progress;

  private DcCalendarDaysOfMonthItemBinding(@NonNull FrameLayout rootView, @NonNull Button button,
      @NonNull ImageView image, @NonNull FrameLayout item, @NonNull GameProgressView progress) {
    this.rootView = rootView;
    this.button = button;
    this.image = image;
    this.item = item;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcCalendarDaysOfMonthItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcCalendarDaysOfMonthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below when asked for, and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dc_calendar_days_of_month_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcCalendarDaysOfMonthItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // item comes from the root itself, not from a lookup, so it has no break branch; id still
      // holds R.id.image at this point, and a root that is not a FrameLayout fails with
      // ClassCastException instead of the missing-view error.
      FrameLayout item = (FrameLayout) rootView;

      id = R.id.progress;
      GameProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new DcCalendarDaysOfMonthItemBinding((FrameLayout) rootView, button, image, item,
          progress);
    }
    // Only button, image or progress can lead here, and id names whichever of them failed first in
    // that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
