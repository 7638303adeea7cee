/*
 * Binds the views of the fragment_achievements_get layout to typed final fields, so callers can
 * reach them without repeated lookups. Both inflate overloads inflate the layout, attach it to a
 * parent if asked, and pass the root to bind. bind looks up each of the six child views by id and
 * builds the binding only when all of them are found. Otherwise it throws and names the id that is
 * missing.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorrafen.sudoku.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentAchievementsGetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView awards;

  @NonNull
  public final CardView cardAwards;

  @NonNull
  public final Button later;

  @NonNull
  public final ConstraintLayout lay;

  @NonNull
  public final TabLayout tabIndicator;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only bind calls this constructor, so every field holds a view already found under rootView.
   */
  private FragmentAchievementsGetBinding(@NonNull FrameLayout rootView, @NonNull TextView awards,
      @NonNull CardView cardAwards, @NonNull Button later, @NonNull ConstraintLayout lay,
      @NonNull TabLayout tabIndicator, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.awards = awards;
    this.cardAwards = cardAwards;
    this.later = later;
    this.lay = lay;
    this.tabIndicator = tabIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAchievementsGetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without layout params from any container and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAchievementsGetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root, not the
    // parent, and bind needs that root; attaching is then done by hand. When attachToParent is
    // true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_achievements_get, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAchievementsGetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the error path, with id still holding the id
    // that failed; the return at the end of the block is the only way to succeed.
    missingId: {
      id = R.id.awards;
      TextView awards = ViewBindings.findChildViewById(rootView, id);
      if (awards == null) {
        break missingId;
      }

      id = R.id.cardAwards;
      CardView cardAwards = ViewBindings.findChildViewById(rootView, id);
      if (cardAwards == null) {
        break missingId;
      }

      id = R.id.later;
      Button later = ViewBindings.findChildViewById(rootView, id);
      if (later == null) {
        break missingId;
      }

      id = R.id.lay;
      ConstraintLayout lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      id = R.id.tabIndicator;
      TabLayout tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout; any other view type throws a
      // ClassCastException here.
      return new FragmentAchievementsGetBinding((FrameLayout) rootView, awards, cardAwards, later,
          lay, tabIndicator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
