/*
 * Builds a value chosen by a kind code: kind 0 inflates the consent activity layout from the
 * captured ConsentActivity and wraps its views in an ImageCardBinding, throwing if a required view
 * is absent; any other kind passes the captured object to zg_2.a.
 */
package consent.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.ImageCardBinding;
import app.ui.binding.SingleViewBinding;

import com.chartboost.sdk.impl.q1;
import com.chartboost.sdk.impl.zg_2;
import com.lorrafen.consent2.ui.consent.ConsentActivity;
import com.lorrafen.sudoku.android.R;

import functions.Function0;

public final class ConsentBindingProvider implements Function0 {
    public final Object captured;
    public final int kind;

    public ConsentBindingProvider(Object obj, int i) {
        this.kind = i;
        this.captured = obj;
    }

    public final Object invoke() {
        int i = this.kind;
        Object obj = this.captured;
        switch (i) {
            case 0:
                Activity activity = (ConsentActivity) obj;
                int defaultValue = ConsentActivity.DEFAULT_VALUE;
                // Inflates with no parent and no attachment, so the returned view is the layout's
                // own root, later cast to ConstraintLayout.
                View inflate = activity.getLayoutInflater().inflate(R.layout.eb_consent_activity, null, false);
                // Tracks the id reported when a required view is missing.
                int missingId = R.id.appSplash;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.appSplash);
                if (imageView != null) {
                    // missingId is advanced before each lookup, so an absent content view makes
                    // the error name content, while an absent appSplash leaves it naming
                    // appSplash.
                    missingId = R.id.content;
                    View findChildViewById = ViewBindings.findChildViewById(inflate, R.id.content);
                    if (findChildViewById != null) {
                        // fragmentContainer is searched inside content and only checked for
                        // presence; its absence throws at once, naming the id through content's
                        // resources.
                        if (((FragmentContainerView) ViewBindings.findChildViewById(findChildViewById, R.id.fragmentContainer)) == null) {
                            throw new NullPointerException("Missing required view with ID: ".concat(findChildViewById.getResources().getResourceName(R.id.fragmentContainer)));
                        }
                        SingleViewBinding singleViewBinding = new SingleViewBinding(findChildViewById);
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.easySplash);
                        if (imageView2 != null) {
                            return new ImageCardBinding((ConstraintLayout) inflate, imageView, singleViewBinding, imageView2);
                        }
                        // Reached only when easySplash is absent, so the throw below names
                        // easySplash.
                        missingId = R.id.easySplash;
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
            default:
                return zg_2.a((q1) obj);
        }
    }
}
