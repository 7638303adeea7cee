/*
 * Holds a web screen's views for typed access: a ConstraintLayout root, a toolbar, a WebView and a
 * circular progress indicator. The constructor only stores them, and getRoot returns the root for
 * attaching. WebPageBinding has the same views plus a nested loading panel.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class WebLoadingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final WebView webView;

    public WebLoadingBinding(@NonNull ConstraintLayout root, @NonNull CircularProgressIndicator progressIndicator, @NonNull MaterialToolbar toolbar, @NonNull WebView webView) {
        this.root = root;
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
