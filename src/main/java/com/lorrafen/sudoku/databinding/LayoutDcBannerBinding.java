/*
 * Exposes the views of the dc banner layout, rooted in a FrameLayout, as typed fields: two
 * CardView containers, an image, three text views, a GameProgressView and a DotsProgressView. Each
 * inflate overload builds R.layout.layout_dc_banner and ends in bind, which also serves a tree
 * inflated by other means. bind checks all eight children in declaration order and only then
 * creates the binding; the first one it cannot find stops the checks and is reported by resource
 * name in a NullPointerException.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.dc.DotsProgressView;
import com.lorrafen.sudoku.gui.widgets.GameProgressView;

public final class LayoutDcBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView dcCard;

  @NonNull
  public final ImageView dcImage;

  @NonNull
  public final CardView dcPlay;

  @NonNull
  public final TextView dcPlayClick;

  @NonNull
  public final GameProgressView dcProgress;

  @NonNull
  public final TextView dcTextDate;

  @NonNull
  public final TextView dcTextLabel;

  @NonNull
  public final DotsProgressView dotsProgress;

  /**
   * Private and reached only from bind, which passes it views it has already found, so all eight
   * fields are set to existing views.
   */
  private LayoutDcBannerBinding(@NonNull FrameLayout rootView, @NonNull CardView dcCard,
      @NonNull ImageView dcImage, @NonNull CardView dcPlay, @NonNull TextView dcPlayClick,
      @NonNull GameProgressView dcProgress, @NonNull TextView dcTextDate,
      @NonNull TextView dcTextLabel, @NonNull DotsProgressView dotsProgress) {
    this.rootView = rootView;
    this.dcCard = dcCard;
    this.dcImage = dcImage;
    this.dcPlay = dcPlay;
    this.dcPlayClick = dcPlayClick;
    this.dcProgress = dcProgress;
    this.dcTextDate = dcTextDate;
    this.dcTextLabel = dcTextLabel;
    this.dotsProgress = dotsProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDcBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached banner: no parent, nothing attached, and the caller adds getRoot()
    // wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDcBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, since attaching through the
    // inflater would make it return the parent, and bind must receive the banner's own root.
    View root = inflater.inflate(R.layout.layout_dc_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDcBannerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.dcCard;
      CardView dcCard = ViewBindings.findChildViewById(rootView, id);
      if (dcCard == null) {
        break missingId;
      }

      id = R.id.dcImage;
      ImageView dcImage = ViewBindings.findChildViewById(rootView, id);
      if (dcImage == null) {
        break missingId;
      }

      id = R.id.dcPlay;
      CardView dcPlay = ViewBindings.findChildViewById(rootView, id);
      if (dcPlay == null) {
        break missingId;
      }

      id = R.id.dcPlayClick;
      TextView dcPlayClick = ViewBindings.findChildViewById(rootView, id);
      if (dcPlayClick == null) {
        break missingId;
      }

      id = R.id.dcProgress;
      GameProgressView dcProgress = ViewBindings.findChildViewById(rootView, id);
      if (dcProgress == null) {
        break missingId;
      }

      id = R.id.dcTextDate;
      TextView dcTextDate = ViewBindings.findChildViewById(rootView, id);
      if (dcTextDate == null) {
        break missingId;
      }

      id = R.id.dcTextLabel;
      TextView dcTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (dcTextLabel == null) {
        break missingId;
      }

      id = R.id.dotsProgress;
      DotsProgressView dotsProgress = ViewBindings.findChildViewById(rootView, id);
      if (dotsProgress == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type raises
      // ClassCastException here after all lookups succeed.
      return new LayoutDcBannerBinding((FrameLayout) rootView, dcCard, dcImage, dcPlay, dcPlayClick,
          dcProgress, dcTextDate, dcTextLabel, dotsProgress);
    }
    // Only a break reaches this point, with id still set to the failed lookup; for instance, if
    // dcCard through dcProgress exist but dcTextDate does not, the message names dcTextDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
