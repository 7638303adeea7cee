/*
 * Subclass whose findViewCached uses its own map, viewCache2, so every cached lookup, including
 * the logo in onCreate, bypasses the parent's viewCache.
 */
package com.lorrafen.sudoku.gui.tutorial;

import android.view.View;

import java.util.HashMap;

public final class TutorialGameActivityPhone extends TutorialGameActivity {
    public HashMap viewCache2;

    @Override
    public View findViewCached(int id) {
        if (this.viewCache2 == null) {
            this.viewCache2 = new HashMap();
        }

        View view = (View) this.viewCache2.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache2.put(id, view);
        }

        return view;
    }
}
