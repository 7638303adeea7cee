/*
 * Binds the views of the activity_you_win layout to typed final fields. inflate builds the view
 * tree, attaches it to the parent only on request, and hands the root to bind. bind looks up each
 * required child by id in a fixed order and wraps the three included layouts (flags, label, stats)
 * in their own binding classes. It either returns a fully populated instance or throws a
 * NullPointerException naming the first id it could not find. Every field is set once, in the
 * private constructor.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

public final class ActivityYouWinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonsLay;

  @NonNull
  public final FrameLayout confettiSpace;

  @NonNull
  public final FrameLayout flagSpace;

  /**
   * A nested binding over the included layout rather than a view; that layout's own children are
   * reached through it.
   */
  @NonNull
  public final YouWinFlagsBinding flagsContainer;

  @NonNull
  public final ConstraintLayout grMiddle;

  @NonNull
  public final TextView home;

  @NonNull
  public final YouWinLabelBinding labelContainer;

  @NonNull
  public final CardView newGame;

  @NonNull
  public final TextView newGameText;

  @NonNull
  public final ImageView raysDirect;

  @NonNull
  public final View raysPusher;

  @NonNull
  public final ImageView raysReverse;

  /**
   * Taken directly from the root in bind rather than looked up, so it can never be the view
   * reported as missing.
   */
  @NonNull
  public final ConstraintLayout rootFrame;

  @NonNull
  public final ScrollView scrolledLay;

  @NonNull
  public final ViewWinStatsBinding statsContainer;

  private ActivityYouWinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonsLay, @NonNull FrameLayout confettiSpace,
      @NonNull FrameLayout flagSpace, @NonNull YouWinFlagsBinding flagsContainer,
      @NonNull ConstraintLayout grMiddle, @NonNull TextView home,
      @NonNull YouWinLabelBinding labelContainer, @NonNull CardView newGame,
      @NonNull TextView newGameText, @NonNull ImageView raysDirect, @NonNull View raysPusher,
      @NonNull ImageView raysReverse, @NonNull ConstraintLayout rootFrame,
      @NonNull ScrollView scrolledLay, @NonNull ViewWinStatsBinding statsContainer) {
    this.rootView = rootView;
    this.buttonsLay = buttonsLay;
    this.confettiSpace = confettiSpace;
    this.flagSpace = flagSpace;
    this.flagsContainer = flagsContainer;
    this.grMiddle = grMiddle;
    this.home = home;
    this.labelContainer = labelContainer;
    this.newGame = newGame;
    this.newGameText = newGameText;
    this.raysDirect = raysDirect;
    this.raysPusher = raysPusher;
    this.raysReverse = raysReverse;
    this.rootFrame = rootFrame;
    this.scrolledLay = scrolledLay;
    this.statsContainer = statsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYouWinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached, so layout parameters declared on its root
    // element are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYouWinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToRoot false. The parent is still passed so the root's layout
    // parameters are generated for it, and the root is added by addView only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_you_win, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the listed order, so when several children are absent, only the earliest one in
   * this order is named in the exception.
   */
  @NonNull
  public static ActivityYouWinBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that child.
    int id;
    missingId: {
      id = R.id.buttonsLay;
      // ViewBindings.findChildViewById searches below the root, not the root itself. Its generic
      // result is assigned unchecked, so a view of another class under this id raises
      // ClassCastException here rather than the missing-view exception.
      ConstraintLayout buttonsLay = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLay == null) {
        break missingId;
      }

      id = R.id.confetti_space;
      FrameLayout confettiSpace = ViewBindings.findChildViewById(rootView, id);
      if (confettiSpace == null) {
        break missingId;
      }

      id = R.id.flag_space;
      FrameLayout flagSpace = ViewBindings.findChildViewById(rootView, id);
      if (flagSpace == null) {
        break missingId;
      }

      id = R.id.flags_container;
      View flagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (flagsContainer == null) {
        break missingId;
      }
      // The included layout's root is wrapped only after the null check, so the nested bind always
      // receives a non-null view.
      YouWinFlagsBinding binding_flagsContainer = YouWinFlagsBinding.bind(flagsContainer);

      id = R.id.gr_middle;
      ConstraintLayout grMiddle = ViewBindings.findChildViewById(rootView, id);
      if (grMiddle == null) {
        break missingId;
      }

      id = R.id.home;
      TextView home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.label_container;
      View labelContainer = ViewBindings.findChildViewById(rootView, id);
      if (labelContainer == null) {
        break missingId;
      }
      YouWinLabelBinding binding_labelContainer = YouWinLabelBinding.bind(labelContainer);

      id = R.id.new_game;
      CardView newGame = ViewBindings.findChildViewById(rootView, id);
      if (newGame == null) {
        break missingId;
      }

      id = R.id.new_game_text;
      TextView newGameText = ViewBindings.findChildViewById(rootView, id);
      if (newGameText == null) {
        break missingId;
      }

      id = R.id.rays_direct;
      ImageView raysDirect = ViewBindings.findChildViewById(rootView, id);
      if (raysDirect == null) {
        break missingId;
      }

      id = R.id.raysPusher;
      View raysPusher = ViewBindings.findChildViewById(rootView, id);
      if (raysPusher == null) {
        break missingId;
      }

      id = R.id.rays_reverse;
      ImageView raysReverse = ViewBindings.findChildViewById(rootView, id);
      if (raysReverse == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById searches only below it. A
      // root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout rootFrame = (ConstraintLayout) rootView;

      id = R.id.scrolledLay;
      ScrollView scrolledLay = ViewBindings.findChildViewById(rootView, id);
      if (scrolledLay == null) {
        break missingId;
      }

      id = R.id.stats_container;
      View statsContainer = ViewBindings.findChildViewById(rootView, id);
      if (statsContainer == null) {
        break missingId;
      }
      ViewWinStatsBinding binding_statsContainer = ViewWinStatsBinding.bind(statsContainer);

      // The root view is passed twice, once as rootView and once as rootFrame.
      return new ActivityYouWinBinding((ConstraintLayout) rootView, buttonsLay, confettiSpace,
          flagSpace, binding_flagsContainer, grMiddle, home, binding_labelContainer, newGame,
          newGameText, raysDirect, raysPusher, raysReverse, rootFrame, scrolledLay,
          binding_statsContainer);
    }
    // Reached only through a break, while id still holds the failed lookup. getResourceName turns
    // the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
