/*
 * Routes invoke by the constructor tag: tag 0 passes the captured object to
 * SafeActivityEmbeddingComponentProvider.L, and any other tag builds a ConsentViewModelFactory
 * from the captured ConsentBrowserFragment.
 */
package androidx.window.embedding;

import app.consent.browser.ConsentBrowserFragment;
import app.consent.browser.ConsentViewModelFactory;

import functions.Function0;

public final class q1 implements Function0 {
    public final int b;
    public final Object c;

    public q1(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // functions.Function0
    public final Object invoke() {
        int i = this.b;
        Object obj = this.c;
        switch (i) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.L((SafeActivityEmbeddingComponentProvider) obj);
            default:
                ConsentBrowserFragment consentBrowserFragment = (ConsentBrowserFragment) obj;
                // requireArguments throws IllegalStateException when the fragment has no arguments
                // bundle; a missing key yields null, which becomes an empty string.
                String url = consentBrowserFragment.requireArguments().getString("KEY_URL");
                if (url == null) {
                    url = "";
                }
                String title = consentBrowserFragment.requireArguments().getString("KEY_TITLE");
                // The title gets the same null-to-empty fallback, so neither string reaches the
                // factory as null; router and resourceProvider are passed as they are.
                return new ConsentViewModelFactory(url, title != null ? title : "", consentBrowserFragment.router, consentBrowserFragment.resourceProvider);
        }
    }
}
