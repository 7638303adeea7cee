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

/** Data-binding base for layout_trophy_room_achievement_title. */
public abstract class LayoutTrophyRoomAchievementTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  public LayoutTrophyRoomAchievementTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  @NonNull
  public static LayoutTrophyRoomAchievementTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutTrophyRoomAchievementTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTrophyRoomAchievementTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTrophyRoomAchievementTitleBinding>inflateInternal(inflater, R.layout.layout_trophy_room_achievement_title, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutTrophyRoomAchievementTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutTrophyRoomAchievementTitleBinding>inflateInternal(inflater, R.layout.layout_trophy_room_achievement_title, null, false, component);
  }

  public static LayoutTrophyRoomAchievementTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTrophyRoomAchievementTitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTrophyRoomAchievementTitleBinding)bind(component, view, R.layout.layout_trophy_room_achievement_title);
  }
}
