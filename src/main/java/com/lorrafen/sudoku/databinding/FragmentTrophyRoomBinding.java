/*
 * Abstract data-binding holder for the trophy-room layout, exposing its close image, container,
 * tab strip, title, view pager and window as public fields. Every inflate overload ends in
 * inflateInternal with R.layout.fragment_trophy_room and the default binding component unless a
 * component is passed in. bind casts what ViewDataBinding.bind returns.
 * FragmentTrophyRoomBindingImpl is a concrete subclass that fills these fields from the view tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.trophy.TrophyTabLayout;

public abstract class FragmentTrophyRoomBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TrophyTabLayout tabLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ConstraintLayout window;

  /**
   * _localFieldCount tells ViewDataBinding how many observable local fields the subclass tracks;
   * the views are stored exactly as passed, so a subclass must hand them over in this parameter
   * order.
   */
  public FragmentTrophyRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, FrameLayout container, TrophyTabLayout tabLayout, TextView title,
      ViewPager viewPager, ConstraintLayout window) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.container = container;
    this.tabLayout = tabLayout;
    this.title = title;
    this.viewPager = viewPager;
    this.window = window;
  }

  @NonNull
  public static FragmentTrophyRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component and delegates to the two-argument overload, which inflates
    // with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTrophyRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTrophyRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here; with a null root and attachToRoot false the result is a
    // detached tree whose root gets no parent layout params.
    return ViewDataBinding.<FragmentTrophyRoomBinding>inflateInternal(inflater, R.layout.fragment_trophy_room, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentTrophyRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with the parent forced to null and attaching turned off.
    return ViewDataBinding.<FragmentTrophyRoomBinding>inflateInternal(inflater, R.layout.fragment_trophy_room, null, false, component);
  }

  public static FragmentTrophyRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTrophyRoomBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_trophy_room layout, since bind
    // chooses the binding class from the layout id passed here.
    return (FragmentTrophyRoomBinding)bind(component, view, R.layout.fragment_trophy_room);
  }
}
