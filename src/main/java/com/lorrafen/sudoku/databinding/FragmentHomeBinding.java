/*
 * Holds typed references to the views of R.layout.fragment_home and builds them in one of two
 * ways: inflate creates the layout and hands its root to bind, while bind works on a tree already
 * built elsewhere. bind looks up twenty-one ids beneath the root in a fixed order, and only when
 * every one resolves does it call the private constructor, which stores them in final fields. The
 * root must be a FrameLayout, because bind casts it before storing it for getRoot. If any id is
 * absent, no instance is made and a NullPointerException names that id.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.dc.DcBannerView;
import com.lorrafen.sudoku.gui.seasons.SeasonEventBannerView;
import com.lorrafen.sudoku.gui.widgets.BadgeCounter;

/**
 * Instances exist only through bind, so every public field is non-null once a caller holds one.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; it is the very view passed to bind, only cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HorizontalScrollView bannersScrollView;

  @NonNull
  public final LinearLayout bannersScrollViewChild;

  @NonNull
  public final RelativeLayout buttonsContainer;

  @NonNull
  public final CardView cardContinue;

  @NonNull
  public final DcBannerView cardDc;

  @NonNull
  public final CardView cardNew;

  @NonNull
  public final SeasonEventBannerView cardSeasonEvent;

  @NonNull
  public final RelativeLayout clickLayContinue;

  @NonNull
  public final FrameLayout clickLayNew;

  @NonNull
  public final FrameLayout debugSettings;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imgClock;

  @NonNull
  public final TextView logo;

  @NonNull
  public final FrameLayout settings;

  @NonNull
  public final BadgeCounter supportAlert;

  @NonNull
  public final ConstraintLayout text;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textNew;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final FrameLayout trophyRoom;

  @NonNull
  public final BadgeCounter trophyRoomAlert;

  /**
   * Private, so bind is the only way in; it assigns without checking anything, and its argument
   * order must match the call at the end of bind.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView,
      @NonNull HorizontalScrollView bannersScrollView,
      @NonNull LinearLayout bannersScrollViewChild, @NonNull RelativeLayout buttonsContainer,
      @NonNull CardView cardContinue, @NonNull DcBannerView cardDc, @NonNull CardView cardNew,
      @NonNull SeasonEventBannerView cardSeasonEvent, @NonNull RelativeLayout clickLayContinue,
      @NonNull FrameLayout clickLayNew, @NonNull FrameLayout debugSettings,
      @NonNull Guideline guideline, @NonNull ImageView imgClock, @NonNull TextView logo,
      @NonNull FrameLayout settings, @NonNull BadgeCounter supportAlert,
      @NonNull ConstraintLayout text, @NonNull TextView textFirst, @NonNull TextView textNew,
      @NonNull TextView textSecond, @NonNull FrameLayout trophyRoom,
      @NonNull BadgeCounter trophyRoomAlert) {
    this.rootView = rootView;
    this.bannersScrollView = bannersScrollView;
    this.bannersScrollViewChild = bannersScrollViewChild;
    this.buttonsContainer = buttonsContainer;
    this.cardContinue = cardContinue;
    this.cardDc = cardDc;
    this.cardNew = cardNew;
    this.cardSeasonEvent = cardSeasonEvent;
    this.clickLayContinue = clickLayContinue;
    this.clickLayNew = clickLayNew;
    this.debugSettings = debugSettings;
    this.guideline = guideline;
    this.imgClock = imgClock;
    this.logo = logo;
    this.settings = settings;
    this.supportAlert = supportAlert;
    this.text = text;
    this.textFirst = textFirst;
    this.textNew = textNew;
    this.textSecond = textSecond;
    this.trophyRoom = trophyRoom;
    this.trophyRoomAlert = trophyRoomAlert;
  }

  /**
   * Returns the view bind was given, typed as FrameLayout because bind has already cast it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater builds no layout params for the root and leaves it detached, so
   * the caller must add it to a view tree.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout's own root rather than
    // parent, which is what bind must receive; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing id still throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Each result of ViewBindings.findChildViewById is assigned to a variable of a specific view
   * class, so an id that maps to a different class fails with ClassCastException rather than the
   * null check.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported below.
    int id;
    // A break from any check jumps past the return to the error code after the block; reaching the
    // return means all twenty-one views were found.
    missingId: {
      // Lookups run in this order, so if both bannersScrollView and logo were absent only
      // bannersScrollView would be reported, because the first break ends the search.
      id = R.id.bannersScrollView;
      HorizontalScrollView bannersScrollView = ViewBindings.findChildViewById(rootView, id);
      if (bannersScrollView == null) {
        break missingId;
      }

      id = R.id.bannersScrollViewChild;
      LinearLayout bannersScrollViewChild = ViewBindings.findChildViewById(rootView, id);
      if (bannersScrollViewChild == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      RelativeLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.cardContinue;
      CardView cardContinue = ViewBindings.findChildViewById(rootView, id);
      if (cardContinue == null) {
        break missingId;
      }

      id = R.id.cardDc;
      DcBannerView cardDc = ViewBindings.findChildViewById(rootView, id);
      if (cardDc == null) {
        break missingId;
      }

      id = R.id.cardNew;
      CardView cardNew = ViewBindings.findChildViewById(rootView, id);
      if (cardNew == null) {
        break missingId;
      }

      id = R.id.cardSeasonEvent;
      SeasonEventBannerView cardSeasonEvent = ViewBindings.findChildViewById(rootView, id);
      if (cardSeasonEvent == null) {
        break missingId;
      }

      id = R.id.clickLayContinue;
      RelativeLayout clickLayContinue = ViewBindings.findChildViewById(rootView, id);
      if (clickLayContinue == null) {
        break missingId;
      }

      id = R.id.clickLayNew;
      FrameLayout clickLayNew = ViewBindings.findChildViewById(rootView, id);
      if (clickLayNew == null) {
        break missingId;
      }

      id = R.id.debugSettings;
      FrameLayout debugSettings = ViewBindings.findChildViewById(rootView, id);
      if (debugSettings == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The id is img_clock while the field is imgClock; field names are the ids with underscores
      // turned into camel case.
      id = R.id.img_clock;
      ImageView imgClock = ViewBindings.findChildViewById(rootView, id);
      if (imgClock == null) {
        break missingId;
      }

      id = R.id.logo;
      TextView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.settings;
      FrameLayout settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.supportAlert;
      BadgeCounter supportAlert = ViewBindings.findChildViewById(rootView, id);
      if (supportAlert == null) {
        break missingId;
      }

      id = R.id.text;
      ConstraintLayout text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textFirst;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.textNew;
      TextView textNew = ViewBindings.findChildViewById(rootView, id);
      if (textNew == null) {
        break missingId;
      }

      id = R.id.textSecond;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.trophyRoom;
      FrameLayout trophyRoom = ViewBindings.findChildViewById(rootView, id);
      if (trophyRoom == null) {
        break missingId;
      }

      id = R.id.trophyRoomAlert;
      BadgeCounter trophyRoomAlert = ViewBindings.findChildViewById(rootView, id);
      if (trophyRoomAlert == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, only after every lookup
      // has passed.
      return new FragmentHomeBinding((FrameLayout) rootView, bannersScrollView,
          bannersScrollViewChild, buttonsContainer, cardContinue, cardDc, cardNew, cardSeasonEvent,
          clickLayContinue, clickLayNew, debugSettings, guideline, imgClock, logo, settings,
          supportAlert, text, textFirst, textNew, textSecond, trophyRoom, trophyRoomAlert);
    }
    // Reaching this line means a break fired, so id holds the first absent view; getResourceName
    // turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any object is built, so a binding is never partly filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
