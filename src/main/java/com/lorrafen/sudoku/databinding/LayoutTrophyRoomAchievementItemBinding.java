/*
 * Declares the data-binding type for the trophy-room achievement item layout: five child views as
 * public fields, plus static inflate and bind entry points. Each overload without a component
 * argument fills in DataBindingUtil.getDefaultComponent() and delegates to the deprecated overload
 * that accepts one. Those overloads give the layout id to ViewDataBinding, which builds the
 * concrete subclass registered for it. Being abstract, the class is instantiated only through
 * those calls.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.sudoku.R;

public abstract class LayoutTrophyRoomAchievementItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatTextView target;

  @NonNull
  public final AppCompatTextView task;

  /**
   * _localFieldCount is how many observable fields the concrete subclass tracks; it goes straight
   * to ViewDataBinding, and the subclass passes 0.
   */
  public LayoutTrophyRoomAchievementItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView icon, ConstraintLayout item, ProgressBar progress,
      AppCompatTextView target, AppCompatTextView task) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.item = item;
    this.progress = progress;
    this.target = target;
    this.task = task;
  }

  @NonNull
  public static LayoutTrophyRoomAchievementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent yields the component set through DataBindingUtil.setDefaultComponent, or
    // null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTrophyRoomAchievementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the concrete binding class; the generic argument only fixes the static
    // type of the result.
    return ViewDataBinding.<LayoutTrophyRoomAchievementItemBinding>inflateInternal(inflater, R.layout.layout_trophy_room_achievement_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTrophyRoomAchievementItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTrophyRoomAchievementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the inflated item detached, with no container to resolve its
    // layout params.
    return ViewDataBinding.<LayoutTrophyRoomAchievementItemBinding>inflateInternal(inflater, R.layout.layout_trophy_room_achievement_item, null, false, component);
  }

  public static LayoutTrophyRoomAchievementItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTrophyRoomAchievementItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which concrete binding to create for an already inflated
    // item view.
    return (LayoutTrophyRoomAchievementItemBinding)bind(component, view, R.layout.layout_trophy_room_achievement_item);
  }
}
