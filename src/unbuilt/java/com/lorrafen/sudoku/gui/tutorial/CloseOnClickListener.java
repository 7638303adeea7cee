package com.lorrafen.sudoku.gui.tutorial;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.app.sudoku.gui.utils.ContextUtils;
import com.app.sudoku.gui.utils.Navigator;

public final class CloseOnClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // Navigation runs before the activity is finished.
        Navigator.INSTANCE.navigate(this.context, true);

        // A context not tied to an activity just skips the finish.
        Activity activity = ContextUtils.findActivity(this.context);
        if (activity != null) {
            activity.finish();
        }

    }

    public CloseOnClickListener(Context context) {
        this.context = context;
    }

    public final Context context;
}
