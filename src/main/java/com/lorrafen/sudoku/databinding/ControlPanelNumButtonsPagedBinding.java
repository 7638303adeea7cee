/*
 * Holds references to the views of the control_panel_num_buttons_paged layout: sixteen
 * BoardNumButton number keys, two LinearLayout pages, a WrapContentHeightViewPager and a
 * TabLayout. Callers either inflate the layout through one of the two inflate overloads or pass an
 * existing view tree to bind, and both paths end in bind. bind looks up every child by id and only
 * then calls the private constructor, so a binding exists only when all twenty views were found
 * and its fields need no null checks.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.widgets.BoardNumButton;
import com.lorrafen.sudoku.gui.widgets.WrapContentHeightViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * It keeps no state beyond the views it found and adds no behaviour to them, so listeners and text
 * changes are made on the fields directly.
 */
public final class ControlPanelNumButtonsPagedBinding implements ViewBinding {
  /**
   * Top-level FrameLayout of the layout; bind casts the view it receives to this type, so a root
   * of another class fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The number keys are named num1 to num16 after the ids num_1 to num_16; they are declared in
   * string order, so num10 to num16 sit between num1 and num2.
   */
  @NonNull
  public final BoardNumButton num1;

  @NonNull
  public final BoardNumButton num10;

  @NonNull
  public final BoardNumButton num11;

  @NonNull
  public final BoardNumButton num12;

  @NonNull
  public final BoardNumButton num13;

  @NonNull
  public final BoardNumButton num14;

  @NonNull
  public final BoardNumButton num15;

  @NonNull
  public final BoardNumButton num16;

  @NonNull
  public final BoardNumButton num2;

  @NonNull
  public final BoardNumButton num3;

  @NonNull
  public final BoardNumButton num4;

  @NonNull
  public final BoardNumButton num5;

  @NonNull
  public final BoardNumButton num6;

  @NonNull
  public final BoardNumButton num7;

  @NonNull
  public final BoardNumButton num8;

  @NonNull
  public final BoardNumButton num9;

  /**
   * Both page containers are found by id under the root in the same way as the buttons.
   */
  @NonNull
  public final LinearLayout pageOne;

  @NonNull
  public final LinearLayout pageTwo;

  /**
   * The pager and the tab strip are bound separately and nothing here links them, so the code that
   * uses this binding must connect them.
   */
  @NonNull
  public final WrapContentHeightViewPager pager;

  @NonNull
  public final TabLayout tabIndicator;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ControlPanelNumButtonsPagedBinding(@NonNull FrameLayout rootView,
      @NonNull BoardNumButton num1, @NonNull BoardNumButton num10, @NonNull BoardNumButton num11,
      @NonNull BoardNumButton num12, @NonNull BoardNumButton num13, @NonNull BoardNumButton num14,
      @NonNull BoardNumButton num15, @NonNull BoardNumButton num16, @NonNull BoardNumButton num2,
      @NonNull BoardNumButton num3, @NonNull BoardNumButton num4, @NonNull BoardNumButton num5,
      @NonNull BoardNumButton num6, @NonNull BoardNumButton num7, @NonNull BoardNumButton num8,
      @NonNull BoardNumButton num9, @NonNull LinearLayout pageOne, @NonNull LinearLayout pageTwo,
      @NonNull WrapContentHeightViewPager pager, @NonNull TabLayout tabIndicator) {
    this.rootView = rootView;
    this.num1 = num1;
    this.num10 = num10;
    this.num11 = num11;
    this.num12 = num12;
    this.num13 = num13;
    this.num14 = num14;
    this.num15 = num15;
    this.num16 = num16;
    this.num2 = num2;
    this.num3 = num3;
    this.num4 = num4;
    this.num5 = num5;
    this.num6 = num6;
    this.num7 = num7;
    this.num8 = num8;
    this.num9 = num9;
    this.pageOne = pageOne;
    this.pageTwo = pageTwo;
    this.pager = pager;
    this.tabIndicator = tabIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-based layout params and stays detached.
   */
  @NonNull
  public static ControlPanelNumButtonsPagedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlPanelNumButtonsPagedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to
    // parent and leaves attaching to the next step; a null parent is allowed here.
    View root = inflater.inflate(R.layout.control_panel_num_buttons_paged, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a child is missing the exception is thrown while root is
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ControlPanelNumButtonsPagedBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after an early break the error below names
    // exactly the view that was absent.
    int id;
    // Labeled block: each failed lookup breaks out to the error path and skips the return; lookups
    // run in the order written, so the first absent id in that order is the one reported.
    missingId: {
      // The order is num_1, num_10 to num_16, then num_2 to num_9; if both num_10 and num_3 are
      // absent, the exception names num_10.
      id = R.id.num_1;
      BoardNumButton num1 = ViewBindings.findChildViewById(rootView, id);
      if (num1 == null) {
        break missingId;
      }

      id = R.id.num_10;
      BoardNumButton num10 = ViewBindings.findChildViewById(rootView, id);
      if (num10 == null) {
        break missingId;
      }

      id = R.id.num_11;
      BoardNumButton num11 = ViewBindings.findChildViewById(rootView, id);
      if (num11 == null) {
        break missingId;
      }

      id = R.id.num_12;
      BoardNumButton num12 = ViewBindings.findChildViewById(rootView, id);
      if (num12 == null) {
        break missingId;
      }

      id = R.id.num_13;
      BoardNumButton num13 = ViewBindings.findChildViewById(rootView, id);
      if (num13 == null) {
        break missingId;
      }

      id = R.id.num_14;
      BoardNumButton num14 = ViewBindings.findChildViewById(rootView, id);
      if (num14 == null) {
        break missingId;
      }

      id = R.id.num_15;
      BoardNumButton num15 = ViewBindings.findChildViewById(rootView, id);
      if (num15 == null) {
        break missingId;
      }

      id = R.id.num_16;
      BoardNumButton num16 = ViewBindings.findChildViewById(rootView, id);
      if (num16 == null) {
        break missingId;
      }

      id = R.id.num_2;
      BoardNumButton num2 = ViewBindings.findChildViewById(rootView, id);
      if (num2 == null) {
        break missingId;
      }

      id = R.id.num_3;
      BoardNumButton num3 = ViewBindings.findChildViewById(rootView, id);
      if (num3 == null) {
        break missingId;
      }

      id = R.id.num_4;
      BoardNumButton num4 = ViewBindings.findChildViewById(rootView, id);
      if (num4 == null) {
        break missingId;
      }

      id = R.id.num_5;
      BoardNumButton num5 = ViewBindings.findChildViewById(rootView, id);
      if (num5 == null) {
        break missingId;
      }

      id = R.id.num_6;
      BoardNumButton num6 = ViewBindings.findChildViewById(rootView, id);
      if (num6 == null) {
        break missingId;
      }

      id = R.id.num_7;
      BoardNumButton num7 = ViewBindings.findChildViewById(rootView, id);
      if (num7 == null) {
        break missingId;
      }

      id = R.id.num_8;
      BoardNumButton num8 = ViewBindings.findChildViewById(rootView, id);
      if (num8 == null) {
        break missingId;
      }

      id = R.id.num_9;
      BoardNumButton num9 = ViewBindings.findChildViewById(rootView, id);
      if (num9 == null) {
        break missingId;
      }

      id = R.id.page_one;
      LinearLayout pageOne = ViewBindings.findChildViewById(rootView, id);
      if (pageOne == null) {
        break missingId;
      }

      id = R.id.page_two;
      LinearLayout pageTwo = ViewBindings.findChildViewById(rootView, id);
      if (pageTwo == null) {
        break missingId;
      }

      id = R.id.pager;
      WrapContentHeightViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_indicator;
      TabLayout tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast requires the root to be a
      // FrameLayout.
      return new ControlPanelNumButtonsPagedBinding((FrameLayout) rootView, num1, num10, num11,
          num12, num13, num14, num15, num16, num2, num3, num4, num5, num6, num7, num8, num9, pageOne,
          pageTwo, pager, tabIndicator);
    }
    // getResourceName returns the full package:type/entry name, so the message ends in something
    // like id/num_10.
    String missingId = rootView.getResources().getResourceName(id);
    // Here a NullPointerException means the layout lacks a required child, not that an argument
    // was null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
