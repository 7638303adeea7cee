/*
 * Inflates the season-event banner layout, or wraps one that is already inflated, and exposes its
 * fifteen child views as typed, non-null fields. Both inflate overloads inflate the layout and
 * hand the new view to bind. bind searches for every child by id in a fixed order and throws on
 * the first one it cannot find, so a half-filled binding never exists. The layout's top view must
 * be a ConstraintLayout, because bind casts the root to that type and getRoot returns it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.widgets.CountdownView;

public final class LayoutSeasonEventBannerBinding implements ViewBinding {
  /**
   * Top view of the banner, returned by getRoot; the child fields are all found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badgeCenterImage;

  @NonNull
  public final ImageView badgeLeftImage;

  @NonNull
  public final ImageView badgeRightImage;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final CardView buttonPlay;

  @NonNull
  public final CardView card;

  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final FrameLayout comingSoonRibbon;

  @NonNull
  public final CountdownView countdown;

  @NonNull
  public final TextView labelCompleted;

  @NonNull
  public final ImageView seasonEventImage;

  @NonNull
  public final TextView seasonEventPlay;

  @NonNull
  public final TextView seasonEventTextLabel;

  /**
   * Declared as a plain View, so any view class carrying the spacer id passes the lookup.
   */
  @NonNull
  public final View spacer;

  @NonNull
  public final TextView startsInLabel;

  /**
   * Private, so the only way to get an instance is through bind, which passes only non-null views
   * here.
   */
  private LayoutSeasonEventBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView badgeCenterImage, @NonNull ImageView badgeLeftImage,
      @NonNull ImageView badgeRightImage, @NonNull TextView badgeText,
      @NonNull CardView buttonPlay, @NonNull CardView card, @NonNull ConstraintLayout cardContent,
      @NonNull FrameLayout comingSoonRibbon, @NonNull CountdownView countdown,
      @NonNull TextView labelCompleted, @NonNull ImageView seasonEventImage,
      @NonNull TextView seasonEventPlay, @NonNull TextView seasonEventTextLabel,
      @NonNull View spacer, @NonNull TextView startsInLabel) {
    this.rootView = rootView;
    this.badgeCenterImage = badgeCenterImage;
    this.badgeLeftImage = badgeLeftImage;
    this.badgeRightImage = badgeRightImage;
    this.badgeText = badgeText;
    this.buttonPlay = buttonPlay;
    this.card = card;
    this.cardContent = cardContent;
    this.comingSoonRibbon = comingSoonRibbon;
    this.countdown = countdown;
    this.labelCompleted = labelCompleted;
    this.seasonEventImage = seasonEventImage;
    this.seasonEventPlay = seasonEventPlay;
    this.seasonEventTextLabel = seasonEventTextLabel;
    this.spacer = spacer;
    this.startsInLabel = startsInLabel;
  }

  /**
   * The return type is narrowed to ConstraintLayout, so callers can use layout-specific methods
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSeasonEventBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which leaves the view detached and its XML layout params unresolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSeasonEventBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the banner's own root, not the parent; parent,
    // when present, only supplies layout params. Attaching is a separate step below.
    View root = inflater.inflate(R.layout.layout_season_event_banner, parent, false);
    // Passing true with a null parent makes addView throw NullPointerException, so attaching
    // requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSeasonEventBannerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so when a lookup breaks out of this block, id still holds the
    // failing view's id for the error message. Views are checked in field order; if several are
    // missing, only the first is named.
    missingId: {
      id = R.id.badgeCenterImage;
      // The generic lookup's result is cast to the declared type on assignment, so a view with the
      // right id but an incompatible class throws ClassCastException here instead of being
      // reported as missing.
      ImageView badgeCenterImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeCenterImage == null) {
        break missingId;
      }

      id = R.id.badgeLeftImage;
      ImageView badgeLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeLeftImage == null) {
        break missingId;
      }

      id = R.id.badgeRightImage;
      ImageView badgeRightImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeRightImage == null) {
        break missingId;
      }

      id = R.id.badgeText;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.buttonPlay;
      CardView buttonPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cardContent;
      ConstraintLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.comingSoonRibbon;
      FrameLayout comingSoonRibbon = ViewBindings.findChildViewById(rootView, id);
      if (comingSoonRibbon == null) {
        break missingId;
      }

      id = R.id.countdown;
      CountdownView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.labelCompleted;
      TextView labelCompleted = ViewBindings.findChildViewById(rootView, id);
      if (labelCompleted == null) {
        break missingId;
      }

      id = R.id.seasonEventImage;
      ImageView seasonEventImage = ViewBindings.findChildViewById(rootView, id);
      if (seasonEventImage == null) {
        break missingId;
      }

      id = R.id.seasonEventPlay;
      TextView seasonEventPlay = ViewBindings.findChildViewById(rootView, id);
      if (seasonEventPlay == null) {
        break missingId;
      }

      id = R.id.seasonEventTextLabel;
      TextView seasonEventTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (seasonEventTextLabel == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.startsInLabel;
      TextView startsInLabel = ViewBindings.findChildViewById(rootView, id);
      if (startsInLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was handed a view whose class is not
      // ConstraintLayout.
      return new LayoutSeasonEventBannerBinding((ConstraintLayout) rootView, badgeCenterImage,
          badgeLeftImage, badgeRightImage, badgeText, buttonPlay, card, cardContent,
          comingSoonRibbon, countdown, labelCompleted, seasonEventImage, seasonEventPlay,
          seasonEventTextLabel, spacer, startsInLabel);
    }
    // Converts the numeric id into its resource name; if startsInLabel was the first view missing,
    // the message ends with com.lorrafen.sudoku:id/startsInLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
