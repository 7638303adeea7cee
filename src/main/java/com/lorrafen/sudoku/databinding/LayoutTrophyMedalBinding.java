/*
 * Declares the data-binding type for the trophy-medal layout: six child views as public fields,
 * plus static inflate and bind entry points. Each overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and forwards to the deprecated overload that takes one.
 * Those overloads hand the layout id to ViewDataBinding, which picks the concrete subclass
 * registered for it. The class is abstract, so instances come only through those entry points.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.sudoku.R;

public abstract class LayoutTrophyMedalBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView medalDate;

  @NonNull
  public final AppCompatImageView medalIcon;

  @NonNull
  public final AppCompatTextView medalName;

  @NonNull
  public final FrameLayout postcard;

  @NonNull
  public final AppCompatImageView postcardFrame;

  @NonNull
  public final AppCompatImageView postcardPicture;

  /**
   * _localFieldCount is the number of observable fields the concrete subclass tracks; it is passed
   * straight to ViewDataBinding, and the subclass passes 0.
   */
  public LayoutTrophyMedalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView medalDate, AppCompatImageView medalIcon, AppCompatTextView medalName,
      FrameLayout postcard, AppCompatImageView postcardFrame,
      AppCompatImageView postcardPicture) {
    super(_bindingComponent, _root, _localFieldCount);
    this.medalDate = medalDate;
    this.medalIcon = medalIcon;
    this.medalName = medalName;
    this.postcard = postcard;
    this.postcardFrame = postcardFrame;
    this.postcardPicture = postcardPicture;
  }

  @NonNull
  public static LayoutTrophyMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns the component set by DataBindingUtil.setDefaultComponent, or
    // null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTrophyMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the concrete binding class; the type argument only fixes the static
    // type of the result.
    return ViewDataBinding.<LayoutTrophyMedalBinding>inflateInternal(inflater, R.layout.layout_trophy_medal, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTrophyMedalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTrophyMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is inflated detached, with no container to
    // resolve its layout params.
    return ViewDataBinding.<LayoutTrophyMedalBinding>inflateInternal(inflater, R.layout.layout_trophy_medal, null, false, component);
  }

  public static LayoutTrophyMedalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTrophyMedalBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which concrete binding class to build for an already
    // inflated view.
    return (LayoutTrophyMedalBinding)bind(component, view, R.layout.layout_trophy_medal);
  }
}
