package insets;

import android.view.View;
import android.view.WindowInsets;

import com.lorrafen.core.CoreUnityUtils;
import com.lorrafen.template.TemplateActivity;
import com.lorrafen.template.WindowSetupRunnable;

/** The Unity template's insets listener (Android 11 and later). */
public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    private final TemplateActivity activity;

    public WindowInsetsListener(TemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // A swipe brings the navigation bar back: the window set-up hides it again after layout.
        if (windowInsets.isVisible(WindowInsets.Type.navigationBars())) {
            view.post(new WindowSetupRunnable(activity, 1));
        }
        return CoreUnityUtils.applyInsets(view, windowInsets);
    }
}
