/*
 * Shows the tutorial level map. Based on the saved level, it locks or unlocks three level views,
 * sets that level's tutorial step, pulses the level to continue while resumed and starts the
 * tutorial game from the continue layout. onCreate creates the logger that the continue click
 * needs and may show a reward dialog once. onViewCreated sets selectedLevelView, which onResume
 * and onPause use to start and cancel the pulse. Views are found through an id cache that is
 * cleared when the view is destroyed.
 */
package com.lorrafen.sudoku.gui.tutorial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.widgets.TutorialLevelView;

import app.core.sudoku.settings.prefs.AppPrefs;
import lib.games.sudoku.feature.tutorial.TutorLogger;
import lib.games.sudoku.feature.tutorial.TutorialGameSettings;
import lib.games.sudoku.feature.tutorial.TutorialRewardDialog;
import lib.games.sudoku.feature.tutorial.TutorialStep;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TutorialMapFragment extends Fragment {
    public HashMap _$_findViewCache;
    /**
     * The level view that pulses and is continued from. It is null when the saved level is outside
     * 1 to 3, which hides the continue card and skips the pulse.
     */
    public TutorialLevelView selectedLevelView;
    /**
     * Created in onCreate and read through getTutorLogger, which throws if it is still unset.
     */
    public TutorLogger tutorLogger;

    /**
     * Replaces each argument whose bit is set in mask with its default: bit 1 gives fromScale 1.0
     * and bit 2 gives toScale 1.25. For example, mask 3 ignores both passed values.
     */
    public static void animatePulse$default(TutorialMapFragment tutorialMapFragment, float fromScale, float toScale, int mask, Object marker) {
        if ((mask & 1) != 0) {
            fromScale = 1.0f;
        }
        if ((mask & 2) != 0) {
            toScale = 1.25f;
        }
        tutorialMapFragment.animatePulse(fromScale, toScale);
    }

    public final void animatePulse(float fromScale, float toScale) {
        TutorialLevelView tutorialLevelView = this.selectedLevelView;
        if (tutorialLevelView != null) {
            // Pivot type 1 is relative to the view itself, and 0.5 places the pivot at the centre
            // of its width and height.
            ScaleAnimation scaleAnimation = new ScaleAnimation(fromScale, toScale, fromScale, toScale, 1, 0.5f, 1, 0.5f);
            // Repeat mode 2 reverses each cycle and count -1 repeats without end. From 1.0 to 1.25
            // the view grows for 500 ms and shrinks for 500 ms until the animation is cancelled.
            scaleAnimation.setRepeatMode(2);
            scaleAnimation.setRepeatCount(-1);
            scaleAnimation.setDuration(500);
            tutorialLevelView.startAnimation(scaleAnimation);
        }
    }

    public static final TutorLogger getTutorLogger(TutorialMapFragment fragment) {
        TutorLogger tutorLogger2 = fragment.tutorLogger;
        if (tutorLogger2 != null) {
            return tutorLogger2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tutorLogger");
        throw null;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Context requireContext = requireContext();
        Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
        this.tutorLogger = new TutorLogger(requireContext);
        Context requireContext2 = requireContext();
        Intrinsics.checkExpressionValueIsNotNull(requireContext2, "requireContext()");
        TutorialGameSettings tutorialGameSettings = new TutorialGameSettings(requireContext2);
        // Show the reward dialog once after the tutorial has been passed
        if (!tutorialGameSettings.isRewardShown() && AppPrefs.isTutorialPassed()) {
            TutorialRewardDialog.Companion.newInstance().showDialog(requireFragmentManager(), "tutorial_reward");
            // The flag is stored right after the dialog is shown, so later onCreate calls skip it.
            tutorialGameSettings.setRewardShown(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // Keeps the fragment instance across configuration changes, so fields such as tutorLogger
        // are not recreated.
        setRetainInstance(true);
        return layoutInflater.inflate(R.layout.fragment_tutorial_map, viewGroup, false);
    }

    @Override
    public void onPause() {
        Animation animation;
        super.onPause();
        TutorialLevelView tutorialLevelView = this.selectedLevelView;
        // Cancels the endless pulse while paused; onResume starts a new one.
        if (tutorialLevelView != null && (animation = tutorialLevelView.getAnimation()) != null) {
            animation.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mask 3 selects both defaults, so the pulse runs from 1.0 to 1.25. Nothing happens if no
        // level is selected.
        animatePulse$default(this, 0.0f, 0.0f, 3, null);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        Context requireContext = requireContext();
        Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
        TutorialGameSettings tutorialGameSettings = new TutorialGameSettings(requireContext);
        TextView textView = (TextView) getCachedView(R.id.subTextContinue);
        Intrinsics.checkExpressionValueIsNotNull(textView, "subTextContinue");
        String string = getString(R.string.tutor_level_n);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.tutor_level_n)");
        // Replaces the literal "(N)" in the string with the saved level, so level 2 puts "2" in
        // its place. The match is case-sensitive.
        textView.setText(StringsKt.replace(string, "(N)", String.valueOf(tutorialGameSettings.getLevel()), false));
        // Levels 1, 2 and 3 each set that level's step constant, unlock every level up to it and
        // select it for continuing. For example, level 2 sets STEP_211, unlocks levels 1 and 2 and
        // selects level2.
        int level = tutorialGameSettings.getLevel();
        if (level == 1) {
            tutorialGameSettings.setStep(TutorialStep.STEP_111.ordinal());
            ((TutorialLevelView) getCachedView(R.id.level1)).setLocked(false);
            ((TutorialLevelView) getCachedView(R.id.level2)).setLocked(true);
            ((TutorialLevelView) getCachedView(R.id.level3)).setLocked(true);
            this.selectedLevelView = (TutorialLevelView) getCachedView(R.id.level1);
        } else if (level == 2) {
            tutorialGameSettings.setStep(TutorialStep.STEP_211.ordinal());
            ((TutorialLevelView) getCachedView(R.id.level1)).setLocked(false);
            ((TutorialLevelView) getCachedView(R.id.level2)).setLocked(false);
            ((TutorialLevelView) getCachedView(R.id.level3)).setLocked(true);
            this.selectedLevelView = (TutorialLevelView) getCachedView(R.id.level2);
        } else if (level != 3) {
            // All levels done: nothing left to continue
            ((TutorialLevelView) getCachedView(R.id.level1)).setLocked(false);
            ((TutorialLevelView) getCachedView(R.id.level2)).setLocked(false);
            ((TutorialLevelView) getCachedView(R.id.level3)).setLocked(false);
            // Any level outside 1 to 3 reaches this branch, leaves the step unchanged and selects
            // nothing.
            this.selectedLevelView = null;
        } else {
            tutorialGameSettings.setStep(TutorialStep.STEP_311.ordinal());
            ((TutorialLevelView) getCachedView(R.id.level1)).setLocked(false);
            ((TutorialLevelView) getCachedView(R.id.level2)).setLocked(false);
            ((TutorialLevelView) getCachedView(R.id.level3)).setLocked(false);
            this.selectedLevelView = (TutorialLevelView) getCachedView(R.id.level3);
        }
        if (null == this.selectedLevelView) {
            CardView cardView = (CardView) getCachedView(R.id.cardContinue);
            Intrinsics.checkExpressionValueIsNotNull(cardView, "cardContinue");
            // Visibility 4 is INVISIBLE, so the card keeps its layout space but is not drawn.
            cardView.setVisibility(4);
        }
        ((RelativeLayout) getCachedView(R.id.clickLayContinue)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Logs the continue action, starts the phone game activity and finishes the
                // activity hosting this map.
                TutorialMapFragment.getTutorLogger(TutorialMapFragment.this).logContinue();
                Context context = TutorialMapFragment.this.requireContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                context.startActivity(new Intent(context, TutorialGameActivityPhone.class));
                TutorialMapFragment.this.requireActivity().finish();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy. Clearing the cache keeps them from being
        // returned after a new view is built, which matters because the instance is retained.
        clearViewCache();
    }

    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null without caching while the fragment has no view, so early or late calls leave
     * the cache unchanged. As in the activity, a cached null counts as a miss.
     */
    public View getCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        View findViewById = rootView.findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }
}
