/*
 * Gives typed, final references to the countdown, logo, OK button, subtitle and title of the
 * postcard-completed popup layout. It also has static factories that either inflate that layout or
 * bind a view that is already inflated. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the popup's layout resource, and every bind overload ends
 * in the base bind call. Overloads without a component fill it in from
 * DataBindingUtil.getDefaultComponent().
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.widgets.CountdownView;

public abstract class FragmentPostcardCompletedPopupBinding extends ViewDataBinding {
  @NonNull
  public final CountdownView countdown;

  @NonNull
  public final ImageView eventLogoPostcard;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * The views arrive already looked up by the caller, and the local field count goes to the base
   * class for observable-field tracking.
   */
  public FragmentPostcardCompletedPopupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CountdownView countdown, ImageView eventLogoPostcard, Button okButton,
      TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countdown = countdown;
    this.eventLogoPostcard = eventLogoPostcard;
    this.okButton = okButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static FragmentPostcardCompletedPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Leaves inflation to the four-argument overload, adding only the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPostcardCompletedPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // This path has no parent, so it goes through the overload that passes a null root and
    // attaches nothing.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPostcardCompletedPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, the root is returned detached and the caller must add
    // it to a hierarchy.
    return ViewDataBinding.<FragmentPostcardCompletedPopupBinding>inflateInternal(inflater, R.layout.fragment_postcard_completed_popup, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPostcardCompletedPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root by the framework.
    return ViewDataBinding.<FragmentPostcardCompletedPopupBinding>inflateInternal(inflater, R.layout.fragment_postcard_completed_popup, root, attachToRoot, component);
  }

  public static FragmentPostcardCompletedPopupBinding bind(@NonNull View view) {
    // Binds an existing view, whose tree must come from fragment_postcard_completed_popup, using
    // the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPostcardCompletedPopupBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base class which binding type to build for this view.
    return (FragmentPostcardCompletedPopupBinding)bind(component, view, R.layout.fragment_postcard_completed_popup);
  }
}
