package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lorrafen.sudoku.R;

/** Data-binding base for bottom_sheet_play. */
public abstract class BottomSheetPlayBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView buttonContinue;

  @NonNull
  public final TextView buttonRestart;

  @Bindable
  protected com.lorrafen.sudoku.gui.dc.PlayBottomSheet mHandlers;

  public BottomSheetPlayBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title, TextView buttonContinue, TextView buttonRestart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.buttonContinue = buttonContinue;
    this.buttonRestart = buttonRestart;
  }

  public abstract void setHandlers(@Nullable com.lorrafen.sudoku.gui.dc.PlayBottomSheet handlers);

  @Nullable
  public com.lorrafen.sudoku.gui.dc.PlayBottomSheet getHandlers() {
    return mHandlers;
  }

  @NonNull
  public static BottomSheetPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BottomSheetPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetPlayBinding>inflateInternal(inflater, R.layout.bottom_sheet_play, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BottomSheetPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetPlayBinding>inflateInternal(inflater, R.layout.bottom_sheet_play, null, false, component);
  }

  public static BottomSheetPlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetPlayBinding bind(@NonNull View view, @Nullable Object component) {
    return (BottomSheetPlayBinding)bind(component, view, R.layout.bottom_sheet_play);
  }
}
