/*
 * Declares the data-binding base for the fragment_onboarding_popup layout: eight typed view
 * fields, set once by the constructor. They are a countdown widget, event logo images and frames,
 * name and hurry-up texts, and a start button. The static inflate and bind methods go through
 * ViewDataBinding, which maps the layout id to a concrete subclass that fills these fields.
 * Overloads without a component argument substitute DataBindingUtil.getDefaultComponent() and
 * forward to the deprecated ones that take it.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.widgets.CountdownView;

public abstract class FragmentOnboardingPopupBinding extends ViewDataBinding {
  @NonNull
  public final CountdownView countdown;

  @NonNull
  public final ImageView eventLogo;

  @NonNull
  public final FrameLayout eventLogoBg;

  @NonNull
  public final FrameLayout eventLogoLayout;

  @NonNull
  public final ImageView eventLogoPostcard;

  @NonNull
  public final TextView eventName;

  @NonNull
  public final TextView hurryUpMessage;

  @NonNull
  public final Button startButton;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the subclass in this
   * package passes 0.
   */
  public FragmentOnboardingPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CountdownView countdown, ImageView eventLogo, FrameLayout eventLogoBg,
      FrameLayout eventLogoLayout, ImageView eventLogoPostcard, TextView eventName,
      TextView hurryUpMessage, Button startButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countdown = countdown;
    this.eventLogo = eventLogo;
    this.eventLogoBg = eventLogoBg;
    this.eventLogoLayout = eventLogoLayout;
    this.eventLogoPostcard = eventLogoPostcard;
    this.eventName = eventName;
    this.hurryUpMessage = hurryUpMessage;
    this.startButton = startButton;
  }

  @NonNull
  public static FragmentOnboardingPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the two-argument overload, which inflates with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOnboardingPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOnboardingPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Both deprecated inflate overloads name the layout explicitly; with a null parent and false,
    // as in the next one, the root is left unattached.
    return ViewDataBinding.<FragmentOnboardingPopupBinding>inflateInternal(inflater, R.layout.fragment_onboarding_popup, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentOnboardingPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOnboardingPopupBinding>inflateInternal(inflater, R.layout.fragment_onboarding_popup, null, false, component);
  }

  public static FragmentOnboardingPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnboardingPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding's bind mapping fragment_onboarding_popup to a subclass of
    // this type.
    return (FragmentOnboardingPopupBinding)bind(component, view, R.layout.fragment_onboarding_popup);
  }
}
