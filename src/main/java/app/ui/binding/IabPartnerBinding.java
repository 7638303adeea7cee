package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.lorrafen.sudoku.android.R;

/** An IAB vendor's row of the partners list: name, consent switch, and the details it opens to. */
public final class IabPartnerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView chevron;
    @NonNull
    public final LinearLayout dropdownContent;
    @NonNull
    public final TextView title;
    @NonNull
    public final SwitchMaterial mainSwitch;
    @NonNull
    public final TextView privacyPolicyLink;
    @NonNull
    public final TextView storageInfoLabel;
    @NonNull
    public final TextView storageInfoMessage;
    @NonNull
    public final TextView storageInfoDuration;
    @NonNull
    public final FrameLayout legIntSwitchLayout;
    @NonNull
    public final SwitchMaterial legIntSwitch;
    @NonNull
    public final TextView legIntPolicyLink;
    @NonNull
    public final TextView dataCategoriesLabel;
    @NonNull
    public final TextView dataCategoriesPurposes;
    @NonNull
    public final TextView specialPurposesLabel;
    @NonNull
    public final TextView specialPurposes;
    @NonNull
    public final TextView featuresLabel;
    @NonNull
    public final TextView features;
    @NonNull
    public final TextView legIntPurposesLabel;
    @NonNull
    public final TextView legIntPurposes;
    @NonNull
    public final TextView consentPurposesLabel;
    @NonNull
    public final LinearLayout consentPurposes;

    private IabPartnerBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        this.chevron = RequiredViews.find(root, R.id.chevron);
        this.dropdownContent = RequiredViews.find(root, R.id.dropdownContent);
        this.title = RequiredViews.find(root, R.id.title);
        this.mainSwitch = RequiredViews.find(root, R.id.mainSwitch);
        this.privacyPolicyLink = RequiredViews.find(root, R.id.privacyPolicyLink);
        this.storageInfoLabel = RequiredViews.find(root, R.id.storageInfoLabel);
        this.storageInfoMessage = RequiredViews.find(root, R.id.storageInfoMessage);
        this.storageInfoDuration = RequiredViews.find(root, R.id.storageInfoDuration);
        this.legIntSwitchLayout = RequiredViews.find(root, R.id.legIntSwitchLayout);
        this.legIntSwitch = RequiredViews.find(root, R.id.legIntSwitch);
        this.legIntPolicyLink = RequiredViews.find(root, R.id.legIntPolicyLink);
        this.dataCategoriesLabel = RequiredViews.find(root, R.id.dataCategoriesLabel);
        this.dataCategoriesPurposes = RequiredViews.find(root, R.id.dataCategoriesPurposes);
        this.specialPurposesLabel = RequiredViews.find(root, R.id.specialPurposesLabel);
        this.specialPurposes = RequiredViews.find(root, R.id.specialPurposes);
        this.featuresLabel = RequiredViews.find(root, R.id.featuresLabel);
        this.features = RequiredViews.find(root, R.id.features);
        this.legIntPurposesLabel = RequiredViews.find(root, R.id.legIntPurposesLabel);
        this.legIntPurposes = RequiredViews.find(root, R.id.legIntPurposes);
        this.consentPurposesLabel = RequiredViews.find(root, R.id.consentPurposesLabel);
        this.consentPurposes = RequiredViews.find(root, R.id.consentPurposes);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }

    /** Binds an inflated row: each view is its layout's child of the same id. */
    @NonNull
    public static IabPartnerBinding bind(@NonNull View rootView) {
        return new IabPartnerBinding((ConstraintLayout) rootView);
    }
}
