/*
 * Binds the countdown_view layout and exposes its remaining-time label and three clock images.
 * Unlike a layout with its own root, it is inflated directly into a parent the caller supplies,
 * and bind then runs on that parent. getRoot therefore returns the view that was passed in, not a
 * newly created one.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

public final class CountdownViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView remainingTimeLabel;

  @NonNull
  public final ImageView rotatingClockHand;

  @NonNull
  public final ImageView staticClock;

  @NonNull
  public final ImageView staticClockHand;

  private CountdownViewBinding(@NonNull View rootView, @NonNull TextView remainingTimeLabel,
      @NonNull ImageView rotatingClockHand, @NonNull ImageView staticClock,
      @NonNull ImageView staticClockHand) {
    this.rootView = rootView;
    this.remainingTimeLabel = remainingTimeLabel;
    this.rotatingClockHand = rotatingClockHand;
    this.staticClock = staticClock;
    this.staticClockHand = staticClockHand;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload, and parent is required because the layout's views are added
   * straight into it.
   */
  @NonNull
  public static CountdownViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here with the message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent, so the views are already in place
    // when bind searches parent for them.
    inflater.inflate(R.layout.countdown_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CountdownViewBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups run in the order written; the first absent id breaks to the error path with id
    // still holding it.
    missingId: {
      id = R.id.remainingTimeLabel;
      TextView remainingTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (remainingTimeLabel == null) {
        break missingId;
      }

      id = R.id.rotatingClockHand;
      ImageView rotatingClockHand = ViewBindings.findChildViewById(rootView, id);
      if (rotatingClockHand == null) {
        break missingId;
      }

      id = R.id.staticClock;
      ImageView staticClock = ViewBindings.findChildViewById(rootView, id);
      if (staticClock == null) {
        break missingId;
      }

      id = R.id.staticClockHand;
      ImageView staticClockHand = ViewBindings.findChildViewById(rootView, id);
      if (staticClockHand == null) {
        break missingId;
      }

      return new CountdownViewBinding(rootView, remainingTimeLabel, rotatingClockHand, staticClock,
          staticClockHand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
