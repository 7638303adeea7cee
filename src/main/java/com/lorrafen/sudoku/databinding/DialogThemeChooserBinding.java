/*
 * Declares the data-binding form of dialog_theme_chooser, with eight child view fields that are
 * set once through the constructor. The fields are a title, a RadioGroup, four RadioButtons, an ok
 * Button and the parent LinearLayout. The static inflate and bind overloads go through
 * ViewDataBinding, using DataBindingUtil's default component unless a component is passed. The
 * object returned is a concrete subclass such as DialogThemeChooserBindingImpl, which fills these
 * fields from its bindings array.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.sudoku.R;

public abstract class DialogThemeChooserBinding extends ViewDataBinding {
  @NonNull
  public final Button ok;

  @NonNull
  public final LinearLayout themeChooserParentLayout;

  @NonNull
  public final RadioButton themeColor;

  @NonNull
  public final RadioButton themeDark;

  @NonNull
  public final RadioGroup themeSelector;

  @NonNull
  public final RadioButton themeSepia;

  @NonNull
  public final RadioButton themeWhite;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observed local fields, and
   * DialogThemeChooserBindingImpl passes 0.
   */
  public DialogThemeChooserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button ok, LinearLayout themeChooserParentLayout, RadioButton themeColor,
      RadioButton themeDark, RadioGroup themeSelector, RadioButton themeSepia,
      RadioButton themeWhite, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ok = ok;
    this.themeChooserParentLayout = themeChooserParentLayout;
    this.themeColor = themeColor;
    this.themeDark = themeDark;
    this.themeSelector = themeSelector;
    this.themeSepia = themeSepia;
    this.themeWhite = themeWhite;
    this.title = title;
  }

  @NonNull
  public static DialogThemeChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument form, using DataBindingUtil's current default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogThemeChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment. inflateInternal returns the binding for
    // R.layout.dialog_theme_chooser, typed by the explicit type argument.
    return ViewDataBinding.<DialogThemeChooserBinding>inflateInternal(inflater, R.layout.dialog_theme_chooser, null, false, component);
  }

  @NonNull
  public static DialogThemeChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogThemeChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same as above, but the caller's parent and attach flag are passed straight through.
    return ViewDataBinding.<DialogThemeChooserBinding>inflateInternal(inflater, R.layout.dialog_theme_chooser, root, attachToRoot, component);
  }

  public static DialogThemeChooserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogThemeChooserBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever ViewDataBinding's static bind returns for this layout id, so the view must
    // come from dialog_theme_chooser.
    return (DialogThemeChooserBinding)bind(component, view, R.layout.dialog_theme_chooser);
  }
}
