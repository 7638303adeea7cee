/*
 * Gives typed references to the postcard tutorial screen's tab indicator, tab container, button
 * and pager, rooted at a ConstraintLayout. Callers inflate the layout or pass an existing view to
 * bind. bind finds four children by id in order and builds the binding only if all four exist.
 * Otherwise it throws naming the first missing id.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorrafen.sudoku.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentPostcardTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabIndicator;

  /**
   * Despite its id, this is a ConstraintLayout, while the TabLayout widget is tabIndicator.
   */
  @NonNull
  public final ConstraintLayout tabLayout;

  @NonNull
  public final Button tabLayoutButton;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Reached only from bind after all four lookups have succeeded, so no field is ever null.
   */
  private FragmentPostcardTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabIndicator, @NonNull ConstraintLayout tabLayout,
      @NonNull Button tabLayoutButton, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabIndicator = tabIndicator;
    this.tabLayout = tabLayout;
    this.tabLayoutButton = tabLayoutButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostcardTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostcardTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then adding the view by hand means the returned root is
    // always the inflated layout, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_postcard_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostcardTutorialBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each null lookup breaks out of this block to the throw, and id still holds the failing id.
    missingId: {
      id = R.id.tabIndicator;
      TabLayout tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      ConstraintLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabLayoutButton;
      Button tabLayoutButton = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutButton == null) {
        break missingId;
      }

      // The ViewPager is checked last, so a layout missing it and any earlier view reports only
      // the earlier one.
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root view is cast to ConstraintLayout, so binding a tree with another root type fails
      // with ClassCastException.
      return new FragmentPostcardTutorialBinding((ConstraintLayout) rootView, tabIndicator,
          tabLayout, tabLayoutButton, viewPager);
    }
    // The resource name, not the raw integer, makes the error show which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
