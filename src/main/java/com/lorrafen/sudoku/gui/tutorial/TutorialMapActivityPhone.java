/*
 * Phone variant of the tutorial map activity. It keeps its own id-to-view cache and overrides
 * findCachedView with the same lookup, so the parent's lookups also go through this cache.
 */
package com.lorrafen.sudoku.gui.tutorial;

import android.view.View;

import java.util.HashMap;

public final class TutorialMapActivityPhone extends TutorialMapActivity {
    public HashMap _$_findViewCache;

    @Override
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }
}
