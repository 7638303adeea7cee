/*
 * Binds the fragment_season_postcard layout: inflate builds the view tree and passes its root to
 * bind. bind finds ten child views by id and keeps them, with the root itself, in public final
 * fields. Beyond these references the binding keeps no state, so it is created once per inflated
 * tree and only read afterwards. If any required id is absent, bind throws and never returns a
 * partly filled binding.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.widgets.CountdownView;
import com.lorrafen.sudoku.gui.widgets.SeasonHeaderView;
import com.lorrafen.sudoku.gui.widgets.WrapContentHeightViewPager;
import com.google.android.material.tabs.TabLayout;

public final class FragmentSeasonPostcardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout buttonAction;

  @NonNull
  public final CardView cardAction;

  @NonNull
  public final FrameLayout confettiSpace;

  @NonNull
  public final SeasonHeaderView header;

  @NonNull
  public final ConstraintLayout pagerContainer;

  /**
   * Not looked up by id: bind fills it by casting the root view, so it and rootView are always the
   * same object.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TabLayout tabIndicator;

  @NonNull
  public final TextView textAction;

  @NonNull
  public final CountdownView timer;

  @NonNull
  public final TextView timerTitle;

  @NonNull
  public final WrapContentHeightViewPager viewPager;

  private FragmentSeasonPostcardBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout buttonAction, @NonNull CardView cardAction,
      @NonNull FrameLayout confettiSpace, @NonNull SeasonHeaderView header,
      @NonNull ConstraintLayout pagerContainer, @NonNull ConstraintLayout root,
      @NonNull TabLayout tabIndicator, @NonNull TextView textAction, @NonNull CountdownView timer,
      @NonNull TextView timerTitle, @NonNull WrapContentHeightViewPager viewPager) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.cardAction = cardAction;
    this.confettiSpace = confettiSpace;
    this.header = header;
    this.pagerContainer = pagerContainer;
    this.root = root;
    this.tabIndicator = tabIndicator;
    this.textAction = textAction;
    this.timer = timer;
    this.timerTitle = timerTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeasonPostcardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container to build layout params from, and the root is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeasonPostcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here and attaches by hand below. The parent still lets LayoutInflater give the
    // root layout params that suit that container.
    View root = inflater.inflate(R.layout.fragment_season_postcard, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both the attached and the detached root go through the same lookups.
    return bind(root);
  }

  @NonNull
  public static FragmentSeasonPostcardBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Any break jumps over the return to the error path below, with id still holding the lookup
    // that failed. For example, if buttonAction is found but cardAction is not, id is
    // R.id.cardAction and the message names that resource.
    missingId: {
      id = R.id.buttonAction;
      FrameLayout buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.cardAction;
      CardView cardAction = ViewBindings.findChildViewById(rootView, id);
      if (cardAction == null) {
        break missingId;
      }

      id = R.id.confettiSpace;
      FrameLayout confettiSpace = ViewBindings.findChildViewById(rootView, id);
      if (confettiSpace == null) {
        break missingId;
      }

      id = R.id.header;
      SeasonHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.pagerContainer;
      ConstraintLayout pagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A root of another type throws
      // ClassCastException here, but only after the first five lookups have succeeded.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tabIndicator;
      TabLayout tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.textAction;
      TextView textAction = ViewBindings.findChildViewById(rootView, id);
      if (textAction == null) {
        break missingId;
      }

      id = R.id.timer;
      CountdownView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.timerTitle;
      TextView timerTitle = ViewBindings.findChildViewById(rootView, id);
      if (timerTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      WrapContentHeightViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is passed twice, cast to ConstraintLayout, once as rootView and once through the
      // local root.
      return new FragmentSeasonPostcardBinding((ConstraintLayout) rootView, buttonAction, cardAction,
          confettiSpace, header, pagerContainer, root, tabIndicator, textAction, timer, timerTitle,
          viewPager);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull return promise instead of handing back null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
