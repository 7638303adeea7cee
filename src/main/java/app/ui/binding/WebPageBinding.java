/*
 * Holds a web page screen's views under a ConstraintLayout root: a toolbar, a WebView, a circular
 * progress indicator and a nested LoadingPanelBinding. The nested binding exposes the panel's own
 * container, description, button and indicator through its fields.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class WebPageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final LoadingPanelBinding loadingPanel;
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final WebView webView;

    /**
     * The nested panel binding must exist before this one is constructed.
     */
    public WebPageBinding(@NonNull ConstraintLayout root, @NonNull LoadingPanelBinding loadingPanel, @NonNull CircularProgressIndicator progressIndicator, @NonNull MaterialToolbar toolbar, @NonNull WebView webView) {
        this.root = root;
        this.loadingPanel = loadingPanel;
        this.progressIndicator = progressIndicator;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
