/*
 * Binds the fragment_season_universal layout, whose root is a FrameLayout. inflate creates the
 * tree and passes its root to bind. bind looks up six child views by id, casts the root, and
 * stores everything in public final fields. The first id that cannot be found stops binding with
 * an exception that names that id.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.widgets.CountdownView;
import com.lorrafen.sudoku.gui.widgets.SeasonHeaderView;
import com.lorrafen.sudoku.gui.widgets.SeasonMapView;
import com.lorrafen.sudoku.gui.widgets.SeasonScrollView;

public final class FragmentSeasonUniversalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SeasonHeaderView header;

  @NonNull
  public final SeasonMapView map;

  @NonNull
  public final FrameLayout mapFrame;

  /**
   * Filled by casting the root, not by an id lookup, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final SeasonScrollView scrolledMap;

  @NonNull
  public final CountdownView timer;

  @NonNull
  public final TextView timerTitle;

  /**
   * Only bind calls this, and only once every view has been found, so no field is null.
   */
  private FragmentSeasonUniversalBinding(@NonNull FrameLayout rootView,
      @NonNull SeasonHeaderView header, @NonNull SeasonMapView map,
      @NonNull FrameLayout mapFrame, @NonNull FrameLayout root,
      @NonNull SeasonScrollView scrolledMap, @NonNull CountdownView timer,
      @NonNull TextView timerTitle) {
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
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeasonUniversalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeasonUniversalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. It is added below only when asked, and the
    // parent is used here just for layout params.
    View root = inflater.inflate(R.layout.fragment_season_universal, parent, false);
    // A true attachToParent with a null parent fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeasonUniversalBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Each lookup that misses breaks out of this block. Control skips the return and falls to the
    // exception, with id set to the view that was not found.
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

      // The cast happens after header, map and mapFrame have been found. A root that is not a
      // FrameLayout throws ClassCastException here, not the missing-id exception.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.scrolledMap;
      SeasonScrollView scrolledMap = ViewBindings.findChildViewById(rootView, id);
      if (scrolledMap == null) {
        break missingId;
      }

      id = R.id.timer;
      CountdownView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.timerTitle;
      TextView timerTitle = ViewBindings.findChildViewById(rootView, id);
      if (timerTitle == null) {
        break missingId;
      }

      // root and the cast rootView are the same view, stored in both root and rootView.
      return new FragmentSeasonUniversalBinding((FrameLayout) rootView, header, map, mapFrame, root,
          scrolledMap, timer, timerTitle);
    }
    // Runs only after a break. The id is turned into its resource name so the message points at
    // the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
