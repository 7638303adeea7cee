/*
 * Gives typed references to the season map screen: header, scrolling map inside a frame, countdown
 * timer and its title, and the RelativeLayout root. inflate builds the tree and calls bind, and
 * bind finds five required children by id before building an immutable binding. The root field is
 * taken from rootView itself, not looked up. A missing child makes bind throw with its resource
 * name.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.widgets.CountdownView;
import com.lorrafen.sudoku.gui.widgets.SeasonHeaderView;
import com.lorrafen.sudoku.gui.widgets.SeasonMapView;

public final class FragmentSeasonMapBinding implements ViewBinding {
  /**
   * Returned by getRoot and set to the same object as the public root field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SeasonHeaderView header;

  @NonNull
  public final SeasonMapView map;

  @NonNull
  public final FrameLayout mapFrame;

  /**
   * Always the same object as rootView, because bind fills it from a cast and not from a lookup.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ScrollView scrolledMap;

  @NonNull
  public final CountdownView timer;

  @NonNull
  public final TextView timerTitle;

  private FragmentSeasonMapBinding(@NonNull RelativeLayout rootView,
      @NonNull SeasonHeaderView header, @NonNull SeasonMapView map,
      @NonNull FrameLayout mapFrame, @NonNull RelativeLayout root, @NonNull ScrollView scrolledMap,
      @NonNull CountdownView timer, @NonNull TextView timerTitle) {
    this.rootView = rootView;
    this.header = header;
    this.map = map;
    this.mapFrame = mapFrame;
    this.root = root;
    this.scrolledMap = scrolledMap;
    this.timer = timer;
    this.timerTitle = timerTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeasonMapBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no attaching, and the root takes layout params from the XML only.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeasonMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached and then added by hand, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_season_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeasonMapBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out to the throw below, while id still names the view that was not
    // found.
    missingId: {
      id = R.id.header;
      SeasonHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.map;
      SeasonMapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.mapFrame;
      FrameLayout mapFrame = ViewBindings.findChildViewById(rootView, id);
      if (mapFrame == null) {
        break missingId;
      }

      // The root needs no null check, because it is the view passed in, and the cast throws
      // ClassCastException if that view is not a RelativeLayout.
      RelativeLayout root = (RelativeLayout) rootView;

      // The scroll container is looked up on its own, separate from the map and mapFrame found
      // before it.
      id = R.id.scrolledMap;
      ScrollView scrolledMap = ViewBindings.findChildViewById(rootView, id);
      if (scrolledMap == null) {
        break missingId;
      }

      id = R.id.timer;
      CountdownView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // The timer title is checked last, so missing both timer and title reports the timer.
      id = R.id.timerTitle;
      TextView timerTitle = ViewBindings.findChildViewById(rootView, id);
      if (timerTitle == null) {
        break missingId;
      }

      // The same root object goes in twice, once as the private rootView and once as the public
      // root.
      return new FragmentSeasonMapBinding((RelativeLayout) rootView, header, map, mapFrame, root,
          scrolledMap, timer, timerTitle);
    }
    // getResourceName gives the package:type/name form, for example naming timer when that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
