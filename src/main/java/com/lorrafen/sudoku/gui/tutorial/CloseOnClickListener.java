/*
 * Click handler that returns to the main screen: it opens the main screen through the navigator
 * picked for the stored context, then finishes the activity behind that context if one can be
 * found.
 */
package com.lorrafen.sudoku.gui.tutorial;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import utils.ContextUtils;
import utils.ThemeUtils;

public final class CloseOnClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        ThemeUtils.getNavigator(this.context).openMainScreen(this.context, null);

        // When no activity is found, the main screen has still been opened and only the finish
        // step is skipped.
        Activity activity = ContextUtils.getActivity(this.context);
        if (activity != null) {
            activity.finish();
        }

    }

    public CloseOnClickListener(Context context) {
        this.context = context;
    }

    public final Context context;
}
