package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.android.R;

/** Binding for the ad preferences' header row (eb_consent_ad_prefs_header): the "consent to all" card. */
public final class ConsentInputAllLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View rightCard;
    @NonNull
    public final TextView consentToAllText;

    private ConsentInputAllLayoutBinding(@NonNull View rootView, @NonNull View rightCard, @NonNull TextView consentToAllText) {
        this.rootView = rootView;
        this.rightCard = rightCard;
        this.consentToAllText = consentToAllText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ConsentInputAllLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.eb_consent_ad_prefs_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConsentInputAllLayoutBinding bind(@NonNull View rootView) {
        int id = R.id.rightCard;
        View rightCard = ViewBindings.findChildViewById(rootView, id);
        if (rightCard != null) {
            id = R.id.consentToAllText;
            TextView consentToAllText = ViewBindings.findChildViewById(rootView, id);
            if (consentToAllText != null) {
                return new ConsentInputAllLayoutBinding(rootView, rightCard, consentToAllText);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
