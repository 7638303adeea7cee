/*
 * Runnable with three actions selected by b. Case 0 hands c as a Context to AdjustInstance.c, and
 * case 1 hands c as a String array to AppUtils.fetchAdjustId. Any other value applies the flag A
 * and state z of the y_2 in c to its views: it sets the visibility and bottom margin of views e
 * and j, resets the fields of the f_2 time bar, and updates each view held in y.
 */
package com.adjust.sdk;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.lorrafen.edm.AppUtils;

import java.util.Iterator;

public final class b1_2 implements Runnable {
    public final int b;
    public final Object c;

    public b1_2(Object obj, int kind) {
        this.b = kind;
        this.c = obj;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                AdjustInstance.c((Context) this.c);
                break;
            case 1:
                AppUtils.fetchAdjustId((String[]) this.c);
                break;
            default:
                io.bidmachine.media3.ui.y_2 controls = (io.bidmachine.media3.ui.y_2) this.c;
                View view = controls.j;
                View view2 = controls.e;
                if (view2 != null) {
                    // 0 is View.VISIBLE and 4 is View.INVISIBLE, so e shows when A is true and
                    // otherwise stays in the layout but hidden.
                    view2.setVisibility(controls.A ? 0 : 4);
                }
                if (view != null) {
                    // The margin is read from the dimension resource in pixels on each run, so it
                    // follows the current configuration's density.
                    int dimensionPixelSize = controls.a.getResources().getDimensionPixelSize(com.lorrafen.sudoku.android.R.dimen.exo_styled_progress_margin_bottom);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    if (marginLayoutParams != null) {
                        // setLayoutParams must be called again after the field write so the new
                        // margin triggers a layout pass; A true gives 0, and A false restores the
                        // resource value.
                        marginLayoutParams.bottomMargin = controls.A ? 0 : dimensionPixelSize;
                        view.setLayoutParams(marginLayoutParams);
                    }
                    if (view instanceof io.bidmachine.media3.ui.f_2) {
                        io.bidmachine.media3.ui.f_2 timeBar = (io.bidmachine.media3.ui.f_2) view;
                        Rect bounds = timeBar.b;
                        ValueAnimator valueAnimator = timeBar.F;
                        if (controls.A) {
                            // A running animation on F is cancelled before G is written directly,
                            // so the animator cannot overwrite that value on a later frame.
                            if (valueAnimator.isStarted()) {
                                valueAnimator.cancel();
                            }
                            timeBar.H = true;
                            timeBar.G = 0.0f;
                            timeBar.invalidate(bounds);
                        } else {
                            // State 1 sets G to 0 with H false, state 3 leaves the time bar as it
                            // is, and every other state sets G to 1 with H false.
                            int state = controls.z;
                            if (state == 1) {
                                if (valueAnimator.isStarted()) {
                                    valueAnimator.cancel();
                                }
                                timeBar.H = false;
                                timeBar.G = 0.0f;
                                timeBar.invalidate(bounds);
                            } else if (state != 3) {
                                if (valueAnimator.isStarted()) {
                                    valueAnimator.cancel();
                                }
                                timeBar.H = false;
                                timeBar.G = 1.0f;
                                timeBar.invalidate(bounds);
                            }
                        }
                    }
                }
                Iterator it = controls.y.iterator();
                while (it.hasNext()) {
                    View view3 = (View) it.next();
                    // A view becomes invisible (4) only when A is true and y_2.j returns true for
                    // it; every other view in y is made visible (0).
                    view3.setVisibility(controls.A && io.bidmachine.media3.ui.y_2.j(view3) ? 4 : 0);
                }
                break;
        }
    }
}
