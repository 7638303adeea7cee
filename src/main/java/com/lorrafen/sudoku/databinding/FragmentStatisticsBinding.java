/*
 * Abstract data-binding base for the fragment_statistics layout. It declares the four typed view
 * fields and the static inflate and bind factories. All factories end in ViewDataBinding's
 * inflateInternal or bind with this layout id, and overloads without a component fill in
 * DataBindingUtil's default component. The concrete FragmentStatisticsBindingImpl in this document
 * fills the fields through this constructor.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.lorrafen.sudoku.R;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * _localFieldCount is the number of observable fields the binding tracks.
   * FragmentStatisticsBindingImpl passes 0. The base constructor runs before the view fields are
   * set.
   */
  public FragmentStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout mainContent, TabLayout tabLayout, Toolbar toolbar, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainContent = mainContent;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and the no-parent path, so nothing is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only adds the default component. Attach and parent handling is left to inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_statistics into root, attaching only if attachToRoot is
    // true, and returns the binding typed as this class.
    return ViewDataBinding.<FragmentStatisticsBinding>inflateInternal(inflater, R.layout.fragment_statistics, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and no attaching.
    return ViewDataBinding.<FragmentStatisticsBinding>inflateInternal(inflater, R.layout.fragment_statistics, null, false, component);
  }

  public static FragmentStatisticsBinding bind(@NonNull View view) {
    // Binds a view that already exists, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStatisticsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_statistics, the layout id passed along with it.
    return (FragmentStatisticsBinding)bind(component, view, R.layout.fragment_statistics);
  }
}
