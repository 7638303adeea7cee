/*
 * Holds typed references to the views of the fragment_dc layout: image views, two RecyclerViews,
 * buttons, layouts and guidelines, plus a nested ToolbarDcBinding. The abstract class only stores
 * what its constructor receives; a subclass finds the views and calls it. Instances come from the
 * inflate and bind overloads. Each of them passes the fragment_dc layout id to ViewDataBinding,
 * using the default DataBindingUtil component when none is given.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrafen.sudoku.R;

public abstract class FragmentDcBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowNext;

  @NonNull
  public final ImageView arrowPrev;

  @NonNull
  public final TextView cupDate;

  @NonNull
  public final TextView currentMonth;

  @NonNull
  public final RecyclerView daysOfMonth;

  @NonNull
  public final RecyclerView daysOfWeek;

  @NonNull
  public final ImageView dcBlueCircle;

  @NonNull
  public final CardView dcBtnCollect;

  @Nullable
  public final FrameLayout dcCupLay;

  @NonNull
  public final ImageView dcImageView;

  @NonNull
  public final RelativeLayout dcLayoutSlideCalendarTablet;

  @NonNull
  public final CardView dcPlayButton;

  @NonNull
  public final ImageView dcRaysCircle1;

  @NonNull
  public final ImageView dcRaysCircle2;

  @NonNull
  public final ImageView dcRaysCircle3;

  @NonNull
  public final ConstraintLayout dcRoot;

  @NonNull
  public final ImageView dcSparcle1;

  @NonNull
  public final ImageView dcSparcle2;

  @NonNull
  public final ImageView dcSparcle3;

  @NonNull
  public final ImageView dcSparcle4;

  @NonNull
  public final ImageView dcSparcle5;

  @NonNull
  public final ConstraintLayout dcTrophyFrameAnimaCupAndStar;

  /**
   * Like dcCupLay, this field may be null.
   */
  @Nullable
  public final FrameLayout dcTrophyWhcupAndBtn;

  @NonNull
  public final FrameLayout dcYouWinParent;

  @Nullable
  public final Guideline guidelineBottom;

  @Nullable
  public final Guideline guidelineMiddleV;

  @Nullable
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView imageViewWhiteCup;

  @NonNull
  public final LinearLayout lineraLPos;

  @NonNull
  public final ImageButton nextMonth;

  @NonNull
  public final ImageButton prevMonth;

  @NonNull
  public final FrameLayout raysAndCircle;

  /**
   * toolbarDc is a binding object, not a view; it gives access to the views of a separate layout
   * held inside this one.
   */
  @NonNull
  public final ToolbarDcBinding toolbarDc;

  /**
   * Parameters come in the same order as the fields. A subclass that passes two views of the same
   * type in swapped positions, such as two of the five sparkle images, would compile but bind the
   * wrong views.
   */
  public FragmentDcBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowNext, ImageView arrowPrev, TextView cupDate, TextView currentMonth,
      RecyclerView daysOfMonth, RecyclerView daysOfWeek, ImageView dcBlueCircle,
      CardView dcBtnCollect, FrameLayout dcCupLay, ImageView dcImageView,
      RelativeLayout dcLayoutSlideCalendarTablet, CardView dcPlayButton, ImageView dcRaysCircle1,
      ImageView dcRaysCircle2, ImageView dcRaysCircle3, ConstraintLayout dcRoot,
      ImageView dcSparcle1, ImageView dcSparcle2, ImageView dcSparcle3, ImageView dcSparcle4,
      ImageView dcSparcle5, ConstraintLayout dcTrophyFrameAnimaCupAndStar,
      FrameLayout dcTrophyWhcupAndBtn, FrameLayout dcYouWinParent, Guideline guidelineBottom,
      Guideline guidelineMiddleV, Guideline guidelineTop, ImageView imageViewWhiteCup,
      LinearLayout lineraLPos, ImageButton nextMonth, ImageButton prevMonth,
      FrameLayout raysAndCircle, ToolbarDcBinding toolbarDc) {
    // _localFieldCount is passed on unchanged; it is the number of observable fields the subclass
    // asks the base class to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowNext = arrowNext;
    this.arrowPrev = arrowPrev;
    this.cupDate = cupDate;
    this.currentMonth = currentMonth;
    this.daysOfMonth = daysOfMonth;
    this.daysOfWeek = daysOfWeek;
    this.dcBlueCircle = dcBlueCircle;
    this.dcBtnCollect = dcBtnCollect;
    this.dcCupLay = dcCupLay;
    this.dcImageView = dcImageView;
    this.dcLayoutSlideCalendarTablet = dcLayoutSlideCalendarTablet;
    this.dcPlayButton = dcPlayButton;
    this.dcRaysCircle1 = dcRaysCircle1;
    this.dcRaysCircle2 = dcRaysCircle2;
    this.dcRaysCircle3 = dcRaysCircle3;
    this.dcRoot = dcRoot;
    this.dcSparcle1 = dcSparcle1;
    this.dcSparcle2 = dcSparcle2;
    this.dcSparcle3 = dcSparcle3;
    this.dcSparcle4 = dcSparcle4;
    this.dcSparcle5 = dcSparcle5;
    this.dcTrophyFrameAnimaCupAndStar = dcTrophyFrameAnimaCupAndStar;
    this.dcTrophyWhcupAndBtn = dcTrophyWhcupAndBtn;
    this.dcYouWinParent = dcYouWinParent;
    this.guidelineBottom = guidelineBottom;
    this.guidelineMiddleV = guidelineMiddleV;
    this.guidelineTop = guidelineTop;
    this.imageViewWhiteCup = imageViewWhiteCup;
    this.lineraLPos = lineraLPos;
    this.nextMonth = nextMonth;
    this.prevMonth = prevMonth;
    this.raysAndCircle = raysAndCircle;
    this.toolbarDc = toolbarDc;
  }

  @NonNull
  public static FragmentDcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root and attachToRoot keep their LayoutInflater meaning, so with
    // attachToRoot true the layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDcBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached for the caller to place.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here and passes the fragment_dc layout id, so the base class creates
    // the matching binding.
    return ViewDataBinding.<FragmentDcBinding>inflateInternal(inflater, R.layout.fragment_dc, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentDcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDcBinding>inflateInternal(inflater, R.layout.fragment_dc, null, false, component);
  }

  public static FragmentDcBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDcBinding bind(@NonNull View view, @Nullable Object component) {
    // Both bind overloads end here; the base call builds the binding for fragment_dc from a view
    // that is already inflated, and the cast narrows the result to this type.
    return (FragmentDcBinding)bind(component, view, R.layout.fragment_dc);
  }
}
