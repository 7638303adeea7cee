package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lorrafen.sudoku.R;

/** Data-binding base for layout_trophy_room_empty_cup. */
public abstract class LayoutTrophyRoomEmptyCupBinding extends ViewDataBinding {
  public LayoutTrophyRoomEmptyCupBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutTrophyRoomEmptyCupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutTrophyRoomEmptyCupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTrophyRoomEmptyCupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTrophyRoomEmptyCupBinding>inflateInternal(inflater, R.layout.layout_trophy_room_empty_cup, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutTrophyRoomEmptyCupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutTrophyRoomEmptyCupBinding>inflateInternal(inflater, R.layout.layout_trophy_room_empty_cup, null, false, component);
  }

  public static LayoutTrophyRoomEmptyCupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTrophyRoomEmptyCupBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTrophyRoomEmptyCupBinding)bind(component, view, R.layout.layout_trophy_room_empty_cup);
  }
}
