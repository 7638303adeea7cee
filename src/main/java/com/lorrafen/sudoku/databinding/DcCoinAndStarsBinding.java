/*
 * Binds dc_coin_and_stars, a ConstraintLayout holding one coin image and five sparkle images, each
 * exposed as a final ImageView field. Both inflate overloads end in bind. bind finds every image
 * by id under the root and throws NullPointerException naming the first one that is absent, so a
 * binding that is built has all six views.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

public final class DcCoinAndStarsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dcWinCoin;

  /**
   * Five sparkle images, numbered 1 to 5 in the same order as their ids; bind checks them in that
   * order.
   */
  @NonNull
  public final ImageView dcWinSparcle1;

  @NonNull
  public final ImageView dcWinSparcle2;

  @NonNull
  public final ImageView dcWinSparcle3;

  @NonNull
  public final ImageView dcWinSparcle4;

  @NonNull
  public final ImageView dcWinSparcle5;

  private DcCoinAndStarsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dcWinCoin,
      @NonNull ImageView dcWinSparcle1, @NonNull ImageView dcWinSparcle2,
      @NonNull ImageView dcWinSparcle3, @NonNull ImageView dcWinSparcle4,
      @NonNull ImageView dcWinSparcle5) {
    this.rootView = rootView;
    this.dcWinCoin = dcWinCoin;
    this.dcWinSparcle1 = dcWinSparcle1;
    this.dcWinSparcle2 = dcWinSparcle2;
    this.dcWinSparcle3 = dcWinSparcle3;
    this.dcWinSparcle4 = dcWinSparcle4;
    this.dcWinSparcle5 = dcWinSparcle5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcCoinAndStarsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root ConstraintLayout is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcCoinAndStarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dc_coin_and_stars, parent, false);
    // parent must not be null when this is true; if bind then fails, root stays added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcCoinAndStarsBinding bind(@NonNull View rootView) {
    int id;
    // The coin is checked first, then sparkles 1 to 5; for example, if sparkles 2 and 4 are both
    // absent, the message names dc_win_sparcle_2.
    missingId: {
      id = R.id.dc_win_coin;
      ImageView dcWinCoin = ViewBindings.findChildViewById(rootView, id);
      if (dcWinCoin == null) {
        break missingId;
      }

      id = R.id.dc_win_sparcle_1;
      ImageView dcWinSparcle1 = ViewBindings.findChildViewById(rootView, id);
      if (dcWinSparcle1 == null) {
        break missingId;
      }

      id = R.id.dc_win_sparcle_2;
      ImageView dcWinSparcle2 = ViewBindings.findChildViewById(rootView, id);
      if (dcWinSparcle2 == null) {
        break missingId;
      }

      id = R.id.dc_win_sparcle_3;
      ImageView dcWinSparcle3 = ViewBindings.findChildViewById(rootView, id);
      if (dcWinSparcle3 == null) {
        break missingId;
      }

      id = R.id.dc_win_sparcle_4;
      ImageView dcWinSparcle4 = ViewBindings.findChildViewById(rootView, id);
      if (dcWinSparcle4 == null) {
        break missingId;
      }

      id = R.id.dc_win_sparcle_5;
      ImageView dcWinSparcle5 = ViewBindings.findChildViewById(rootView, id);
      if (dcWinSparcle5 == null) {
        break missingId;
      }

      // Reached only when all six images were found; the cast requires the root to be a
      // ConstraintLayout.
      return new DcCoinAndStarsBinding((ConstraintLayout) rootView, dcWinCoin, dcWinSparcle1,
          dcWinSparcle2, dcWinSparcle3, dcWinSparcle4, dcWinSparcle5);
    }
    // Turns the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
