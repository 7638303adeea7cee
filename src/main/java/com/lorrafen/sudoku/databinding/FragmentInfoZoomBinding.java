/*
 * Wraps the fragment_info_zoom layout so callers reach its eight required child views through
 * typed final fields instead of repeated lookups: a view pager with a tab indicator, previous and
 * next arrows, back and next buttons, and two constraint layouts. Both inflate overloads end in
 * bind. bind looks up each child by id in a fixed order, then either builds the instance through
 * the private constructor or throws, naming the first missing id. Nothing changes after
 * construction, so a binding stays tied to the one inflated tree it was made from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorrafen.sudoku.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentInfoZoomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrowNextImage;

  @NonNull
  public final ImageView arrowPrevImage;

  @NonNull
  public final Button backButton;

  @NonNull
  public final ConstraintLayout lay;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TabLayout tabIndicator;

  @NonNull
  public final ConstraintLayout tabLayBottom;

  @NonNull
  public final ViewPager viewPager;

  private FragmentInfoZoomBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView arrowNextImage, @NonNull ImageView arrowPrevImage,
      @NonNull Button backButton, @NonNull ConstraintLayout lay, @NonNull Button nextButton,
      @NonNull TabLayout tabIndicator, @NonNull ConstraintLayout tabLayBottom,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.arrowNextImage = arrowNextImage;
    this.arrowPrevImage = arrowPrevImage;
    this.backButton = backButton;
    this.lay = lay;
    this.nextButton = nextButton;
    this.tabIndicator = tabIndicator;
    this.tabLayBottom = tabLayBottom;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root gets no layout params from a container and is not attached.
   */
  @NonNull
  public static FragmentInfoZoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because the inflater would otherwise
    // return the parent rather than the layout root. The parent is still passed so the root gets
    // its layout params.
    View root = inflater.inflate(R.layout.fragment_info_zoom, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoZoomBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.arrow_next_image;
      ImageView arrowNextImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowNextImage == null) {
        break missingId;
      }

      id = R.id.arrow_prev_image;
      ImageView arrowPrevImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowPrevImage == null) {
        break missingId;
      }

      id = R.id.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.lay;
      ConstraintLayout lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.tab_indicator;
      TabLayout tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.tab_lay_bottom;
      ConstraintLayout tabLayBottom = ViewBindings.findChildViewById(rootView, id);
      if (tabLayBottom == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new FragmentInfoZoomBinding((FrameLayout) rootView, arrowNextImage, arrowPrevImage,
          backButton, lay, nextButton, tabIndicator, tabLayBottom, viewPager);
    }
    // id still holds the last id tried, so getResourceName yields its full name, for example
    // com.lorrafen.sudoku:id/view_pager when only the pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
