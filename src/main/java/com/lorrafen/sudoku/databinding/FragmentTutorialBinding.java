/*
 * Abstract data-binding holder for the tutorial layout, exposing a content frame, done, skip, next
 * and prev buttons, a TabLayout indicator and a ViewPager. It also carries a bindable
 * TutorialViewModel. The inflate overloads end in inflateInternal with R.layout.fragment_tutorial
 * and the default component unless one is given, and bind casts the result of
 * ViewDataBinding.bind. Subclasses implement setViewModel, while getViewModel reads the mViewModel
 * field directly.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.lorrafen.sudoku.R;
import com.google.android.material.tabs.TabLayout;

import tutorial.TutorialViewModel;

public abstract class FragmentTutorialBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final Button done;

  @NonNull
  public final ImageButton next;

  @NonNull
  public final ImageButton prev;

  @NonNull
  public final Button skip;

  @NonNull
  public final TabLayout tabIndicator;

  @NonNull
  public final ViewPager viewPager;

  @Bindable
  public TutorialViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable local fields the subclass tracks;
   * the views are stored in parameter order.
   */
  public FragmentTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout content, Button done, ImageButton next, ImageButton prev, Button skip,
      TabLayout tabIndicator, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.done = done;
    this.next = next;
    this.prev = prev;
    this.skip = skip;
    this.tabIndicator = tabIndicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTutorialBinding>inflateInternal(inflater, R.layout.fragment_tutorial, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the returned binding's root has no parent.
    return ViewDataBinding.<FragmentTutorialBinding>inflateInternal(inflater, R.layout.fragment_tutorial, null, false, component);
  }

  public static FragmentTutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTutorialBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_tutorial layout for the cast to hold.
    return (FragmentTutorialBinding)bind(component, view, R.layout.fragment_tutorial);
  }

  @Nullable
  public TutorialViewModel getViewModel() {
    // Returns null until a view model has been assigned.
    return mViewModel;
  }

  /**
   * Subclasses supply the body; a null argument is allowed.
   */
  public abstract void setViewModel(@Nullable TutorialViewModel viewModel);
}
