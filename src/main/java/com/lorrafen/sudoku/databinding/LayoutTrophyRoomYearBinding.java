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

/** Data-binding base for layout_trophy_room_year. */
public abstract class LayoutTrophyRoomYearBinding extends ViewDataBinding {
  @NonNull
  public final TextView year;

  public LayoutTrophyRoomYearBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView year) {
    super(_bindingComponent, _root, _localFieldCount);
    this.year = year;
  }

  @NonNull
  public static LayoutTrophyRoomYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutTrophyRoomYearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTrophyRoomYearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTrophyRoomYearBinding>inflateInternal(inflater, R.layout.layout_trophy_room_year, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutTrophyRoomYearBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutTrophyRoomYearBinding>inflateInternal(inflater, R.layout.layout_trophy_room_year, null, false, component);
  }

  public static LayoutTrophyRoomYearBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTrophyRoomYearBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTrophyRoomYearBinding)bind(component, view, R.layout.layout_trophy_room_year);
  }
}
