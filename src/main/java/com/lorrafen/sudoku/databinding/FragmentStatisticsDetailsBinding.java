/*
 * Abstract data-binding base for the fragment_statistics_details layout: a Button and a
 * LinearLayout exposed as public fields. Static factories inflate the layout or bind an existing
 * view through ViewDataBinding, and overloads without a component use DataBindingUtil's default.
 * FragmentStatisticsDetailsBindingImpl in this document passes the views into this constructor.
 * The root, a ScrollView, is not a public field here.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.sudoku.R;

public abstract class FragmentStatisticsDetailsBinding extends ViewDataBinding {
  @NonNull
  public final Button resetStats;

  @NonNull
  public final LinearLayout statGroupContainer;

  /**
   * The local field count tells the base how many observable fields to track. The Impl in this
   * document passes 0.
   */
  public FragmentStatisticsDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button resetStats, LinearLayout statGroupContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resetStats = resetStats;
    this.statGroupContainer = statGroupContainer;
  }

  @NonNull
  public static FragmentStatisticsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component, no parent, root not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStatisticsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. Attaching depends on attachToRoot and needs a non-null
    // root when true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStatisticsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_statistics_details and returns it typed as this class.
    return ViewDataBinding.<FragmentStatisticsDetailsBinding>inflateInternal(inflater, R.layout.fragment_statistics_details, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentStatisticsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with no parent and attachToRoot false.
    return ViewDataBinding.<FragmentStatisticsDetailsBinding>inflateInternal(inflater, R.layout.fragment_statistics_details, null, false, component);
  }

  public static FragmentStatisticsDetailsBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStatisticsDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes the layout id with the view and casts the result to this type.
    return (FragmentStatisticsDetailsBinding)bind(component, view, R.layout.fragment_statistics_details);
  }
}
