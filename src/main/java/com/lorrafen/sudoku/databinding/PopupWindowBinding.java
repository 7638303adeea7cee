/*
 * Abstract data-binding type for the popup_window layout that exposes its single TextView. The
 * non-deprecated inflate and bind overloads fill in the default binding component and forward to
 * the deprecated overloads. Those pass the popup_window layout resource to ViewDataBinding's
 * inflation or binding routines and return the result as this type.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.sudoku.R;

public abstract class PopupWindowBinding extends ViewDataBinding {
  @NonNull
  public final TextView popupText;

  /**
   * Public so a subclass can pass in the TextView it has already located; _localFieldCount tells
   * the base class how many observable fields to track.
   */
  public PopupWindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView popupText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.popupText = popupText;
  }

  @NonNull
  public static PopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, keeping the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static PopupWindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupWindowBinding>inflateInternal(inflater, R.layout.popup_window, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view is left unattached.
    return ViewDataBinding.<PopupWindowBinding>inflateInternal(inflater, R.layout.popup_window, null, false, component);
  }

  @Deprecated
  public static PopupWindowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding that the base class produces for this view and popup_window is
    // a PopupWindowBinding.
    return (PopupWindowBinding)bind(component, view, R.layout.popup_window);
  }
}
