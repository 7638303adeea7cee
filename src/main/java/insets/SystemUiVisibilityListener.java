package insets;

import android.view.View;

import com.lorrafen.template.TemplateActivity;
import com.lorrafen.template.WindowSetupRunnable;

/** The Unity template's system UI listener (before Android 11). */
public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    private final TemplateActivity activity;
    private final View view;

    public SystemUiVisibilityListener(TemplateActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // The navigation bar came back: the window set-up hides it again after layout.
        if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            view.post(new WindowSetupRunnable(activity, 1));
        }
    }
}
