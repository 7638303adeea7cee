/*
 * Declares the abstract data-binding class for toolbar_main, with typed fields for the logo,
 * logoBy and sudokuToolbar views plus a bindable GameViewModel slot. Its static inflate and bind
 * methods all route to ViewDataBinding helpers with R.layout.toolbar_main. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(). Setting the model is left to a
 * subclass through the abstract setViewModel.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.sudoku.R;

import ud.GameViewModel;

public abstract class ToolbarMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView logo;

  @NonNull
  public final TextView logoBy;

  @NonNull
  public final Toolbar sudokuToolbar;

  /**
   * Subclasses store into this field directly. getViewModel only reads it, so it stays null until
   * setViewModel assigns it.
   */
  @Bindable
  public GameViewModel mViewModel;

  public ToolbarMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView logo, TextView logoBy, Toolbar sudokuToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logo = logo;
    this.logoBy = logoBy;
    this.sudokuToolbar = sudokuToolbar;
  }

  public abstract void setViewModel(@Nullable GameViewModel viewModel);

  @Nullable
  public GameViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ToolbarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolbarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Unlike inflate, this is not marked NonNull; its result is the cast returned by the
   * two-argument bind.
   */
  public static ToolbarMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolbarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolbarMainBinding>inflateInternal(inflater, R.layout.toolbar_main, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ToolbarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToolbarMainBinding>inflateInternal(inflater, R.layout.toolbar_main, null, false, component);
  }

  @Deprecated
  public static ToolbarMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view belonging to R.layout.toolbar_main, so the library returns a
    // binding of this type.
    return (ToolbarMainBinding)bind(component, view, R.layout.toolbar_main);
  }
}
