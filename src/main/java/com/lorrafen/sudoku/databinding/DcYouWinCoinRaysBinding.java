/*
 * Binds dc_you_win_coin_rays, a ConstraintLayout holding a circle image and three ray images. The
 * fields are typed AppCompatImageView, and findChildViewById's result is cast to that type on
 * assignment, so a view of another class under one of these ids throws ClassCastException.
 * Inflating and binding follow the same steps as the other bindings: an optional parent for layout
 * params, an optional attach, then checked lookups.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

public final class DcYouWinCoinRaysBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView dcWinCircle;

  @NonNull
  public final AppCompatImageView dcWinRays1;

  @NonNull
  public final AppCompatImageView dcWinRays2;

  @NonNull
  public final AppCompatImageView dcWinRays3;

  private DcYouWinCoinRaysBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView dcWinCircle, @NonNull AppCompatImageView dcWinRays1,
      @NonNull AppCompatImageView dcWinRays2, @NonNull AppCompatImageView dcWinRays3) {
    this.rootView = rootView;
    this.dcWinCircle = dcWinCircle;
    this.dcWinRays1 = dcWinRays1;
    this.dcWinRays2 = dcWinRays2;
    this.dcWinRays3 = dcWinRays3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcYouWinCoinRaysBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcYouWinCoinRaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false even when a parent is given; addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.dc_you_win_coin_rays, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcYouWinCoinRaysBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run circle, then rays 1, 2 and 3, and id keeps the last id tried, so the error
    // names the first absent view.
    missingId: {
      id = R.id.dc_win_circle;
      AppCompatImageView dcWinCircle = ViewBindings.findChildViewById(rootView, id);
      if (dcWinCircle == null) {
        break missingId;
      }

      id = R.id.dc_win_rays_1;
      AppCompatImageView dcWinRays1 = ViewBindings.findChildViewById(rootView, id);
      if (dcWinRays1 == null) {
        break missingId;
      }

      id = R.id.dc_win_rays_2;
      AppCompatImageView dcWinRays2 = ViewBindings.findChildViewById(rootView, id);
      if (dcWinRays2 == null) {
        break missingId;
      }

      id = R.id.dc_win_rays_3;
      AppCompatImageView dcWinRays3 = ViewBindings.findChildViewById(rootView, id);
      if (dcWinRays3 == null) {
        break missingId;
      }

      // Reached only when all four views were found; a root that is not a ConstraintLayout fails
      // this cast.
      return new DcYouWinCoinRaysBinding((ConstraintLayout) rootView, dcWinCircle, dcWinRays1,
          dcWinRays2, dcWinRays3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
