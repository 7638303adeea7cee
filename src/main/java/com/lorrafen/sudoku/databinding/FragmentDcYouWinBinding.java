/*
 * Gives typed access to the views of the fragment_dc_you_win layout, whose root is a
 * ConstraintLayout. inflate builds the view tree and hands it to bind. bind looks up each required
 * child by id, wraps three included layouts in their own binding classes, and passes everything to
 * the private constructor. If any lookup fails, bind throws instead of returning a partial
 * binding, so every public field of a returned instance is non-null.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

public final class FragmentDcYouWinBinding implements ViewBinding {

    /**
     * Private and reached through getRoot. It is the view passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout congratulationBox;

    @NonNull
    public final TextView dcTextViewCongratulation;

    @NonNull
    public final CardView dcWinButtonContinue;

    /**
     * Holds a binding object for an included layout rather than a view; that layout's own children
     * are reached through it.
     */
    @NonNull
    public final DcCoinAndStarsBinding dcWinCoinAndStars;

    @NonNull
    public final DcYouWinCoinRaysBinding dcWinRaysAndCircle;

    @NonNull
    public final ViewWinStatsDcBinding dcYouWinStats;

    @NonNull
    public final ScrollView scrolledLay;

    @NonNull
    public final TextView valueComplexity;

    private FragmentDcYouWinBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull ConstraintLayout congratulationBox,
                                    @NonNull TextView dcTextViewCongratulation,
                                    @NonNull CardView dcWinButtonContinue,
                                    @NonNull DcCoinAndStarsBinding dcWinCoinAndStars,
                                    @NonNull DcYouWinCoinRaysBinding dcWinRaysAndCircle,
                                    @NonNull ViewWinStatsDcBinding dcYouWinStats,
                                    @NonNull ScrollView scrolledLay,
                                    @NonNull TextView valueComplexity) {
        this.rootView = rootView;
        this.congratulationBox = congratulationBox;
        this.dcTextViewCongratulation = dcTextViewCongratulation;
        this.dcWinButtonContinue = dcWinButtonContinue;
        this.dcWinCoinAndStars = dcWinCoinAndStars;
        this.dcWinRaysAndCircle = dcWinRaysAndCircle;
        this.dcYouWinStats = dcYouWinStats;
        this.scrolledLay = scrolledLay;
        this.valueComplexity = valueComplexity;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDcYouWinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDcYouWinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view only on request, so parent still
        // supplies layout params during inflation. attachToParent true requires a non-null parent,
        // or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_dc_you_win, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDcYouWinBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each step sets id before its lookup, so a break leaves id naming the view
        // that was not found, and control falls through to the throw below. Reaching the return
        // means all eight lookups succeeded.
        missingId: {
            id = R.id.congratulation_box;
            ConstraintLayout congratulationBox = ViewBindings.findChildViewById(rootView, id);
            if (congratulationBox == null) {
                break missingId;
            }

            id = R.id.dc_text_view_congratulation;
            TextView dcTextViewCongratulation = ViewBindings.findChildViewById(rootView, id);
            if (dcTextViewCongratulation == null) {
                break missingId;
            }

            id = R.id.dc_win_button_continue;
            CardView dcWinButtonContinue = ViewBindings.findChildViewById(rootView, id);
            if (dcWinButtonContinue == null) {
                break missingId;
            }

            id = R.id.dc_win_coin_and_stars;
            View dcWinCoinAndStars = ViewBindings.findChildViewById(rootView, id);
            if (dcWinCoinAndStars == null) {
                break missingId;
            }
            // Bound only after the null check, because the included layout's bind works from its
            // root view.
            DcCoinAndStarsBinding binding_dcWinCoinAndStars = DcCoinAndStarsBinding.bind(dcWinCoinAndStars);

            id = R.id.dc_win_rays_and_circle;
            View dcWinRaysAndCircle = ViewBindings.findChildViewById(rootView, id);
            if (dcWinRaysAndCircle == null) {
                break missingId;
            }
            DcYouWinCoinRaysBinding binding_dcWinRaysAndCircle = DcYouWinCoinRaysBinding.bind(dcWinRaysAndCircle);

            id = R.id.dc_you_win_stats;
            View dcYouWinStats = ViewBindings.findChildViewById(rootView, id);
            if (dcYouWinStats == null) {
                break missingId;
            }
            ViewWinStatsDcBinding binding_dcYouWinStats = ViewWinStatsDcBinding.bind(dcYouWinStats);

            id = R.id.scrolledLay;
            ScrollView scrolledLay = ViewBindings.findChildViewById(rootView, id);
            if (scrolledLay == null) {
                break missingId;
            }

            id = R.id.value_complexity;
            TextView valueComplexity = ViewBindings.findChildViewById(rootView, id);
            if (valueComplexity == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout here. A root of another type throws
            // ClassCastException, not the missing-view error.
            return new FragmentDcYouWinBinding((ConstraintLayout) rootView, congratulationBox,
                    dcTextViewCongratulation, dcWinButtonContinue, binding_dcWinCoinAndStars,
                    binding_dcWinRaysAndCircle, binding_dcYouWinStats, scrolledLay, valueComplexity);
        }
        // Converts the failed id into its resource name. For example, a missing value_complexity
        // view gives a message ending in com.lorrafen.sudoku:id/value_complexity.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
