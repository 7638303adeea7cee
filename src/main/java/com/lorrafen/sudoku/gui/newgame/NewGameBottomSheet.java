/*
 * Bottom-sheet dialog that turns the player's choice into a launch intent for the game screen: a
 * new game at a difficulty, a reset of the current game, or a custom level picked in a small
 * dialog. Callers set the screen place, the game and the second-chance outcome before showing it,
 * and onCreate builds the view model from the place, so the place must be set first. New-game and
 * reset requests log a game-over analytics event when a second-chance value was set, and may
 * remove the finished game. They then either start the intent at once or hand it to the
 * interstitial ad manager. Depending on the place and the intent action, the owner activity may
 * then be finished.
 */
package com.lorrafen.sudoku.gui.newgame;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;

import model.Game;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.databinding.BottomSheetNewGameBinding;
import com.lorrafen.sudoku.game.db.RepositoryProvider;
import com.lorrafen.sudoku.gui.activity.CorePlayActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import repository.GameRepository;

import device.DeviceUtils;

import settings.Complexity;


import analytics.GameOverAnalytics;
import logging.Logger;

import utils.ActivityOptionsUtils;
import utils.GameIntents;
import utils.ThemeUtils;
import utils.ViewBinder;
import utils.WindowUtils;

import ads.AdsManager;
import ads.AppScreen;

import config.DcScreen;

import launch.ExtraFrom;
import newgamesheet.NewGameCallback;
import newgamesheet.NewGameViewModel;
import navigation.ScreenPlace;

/**
 * Bottom sheet offering a new game or a level reset; it launches the chosen game activity, going
 * through the interstitial ad path when one is ready.
 */
public class NewGameBottomSheet extends BottomSheetDialog implements NewGameCallback {

    /**
     * Shared singletons: the ad manager decides whether an interstitial runs before a launch, and
     * the repository stores, updates and removes games.
     */
    private final AdsManager adsManager = AdsManager.getInstance();
    private final GameRepository gameRepository = RepositoryProvider.getInstance().getSudokuGameRepository();

    private NewGameViewModel model;
    private BottomSheetNewGameBinding binding;
    /**
     * Kept because the binding does not exist until onCreate; both setTitle overloads store the
     * text here and onCreate copies it into the title view.
     */
    private CharSequence title;
    private Game game;

    /**
     * Read when onCreate builds the view model, and when choosing the title, the finish behaviour
     * and the launch-source extra of each intent.
     */
    private ScreenPlace place;

    /**
     * Empty until setSecondChanceInfo is called; while it is empty, new-game and reset requests
     * skip the analytics event and keep the previous game.
     */
    private String secondChance = "";

    @Nullable
    private boolean isTablet;

    public NewGameBottomSheet(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * Removes the stored game from the repository only when the sheet was opened from the
     * game-over place and its owner is a CorePlayActivity; from any other place the game is kept.
     */
    private void closeLastGame() {
        if (ScreenPlace.GAME_OVER.equals(place)
                && getOwnerActivity() instanceof CorePlayActivity) {
            closeGame(game);
        }
    }


    /**
     * The tablet check happens once here, and an Activity context becomes the owner that later
     * launches and finish calls use.
     */
    private void init(Context context) {
        isTablet = DeviceUtils.isTablet(context);
        if (context instanceof Activity) {
            setOwnerActivity((Activity)context);
        }
    }

    /**
     * Since && binds tighter than ||, the owner is always finished from the classic win and main
     * places. From game over it is finished only when the action is not RESET_GAME and either the
     * game is a Dc game or the action is not NEW_GAME. Example: game over, a non-Dc game and the
     * NEW_GAME action give false, so the owner stays open; the gameplay place also gives false.
     */
    private boolean isNeedToFinishOwner(Intent intent) {
        String action = intent.getAction();
        return ScreenPlace.WIN_CLASSIC.equals(place)
                || ScreenPlace.MAIN.equals(place)
                || ScreenPlace.GAME_OVER.equals(place)
                && !"com.lorrafen.sudoku.action.RESET_GAME".equals(action)
                && (isDc() || !"com.lorrafen.sudoku.action.NEW_GAME".equals(action));
    }

    /**
     * Launch used when no ad is shown: it starts the intent with shared activity options, then
     * finishes the owner when isNeedToFinishOwner says so. With no owner, or one already
     * destroyed, nothing is started.
     */
    private void onInterClosed(Intent intent) {
        Activity ownerActivity = getOwnerActivity();
        //если контекст равен null, то выходим
        if (ownerActivity == null || ownerActivity.isDestroyed()) {
            return;
        }

        ownerActivity.startActivity(intent, ActivityOptionsUtils.createOptions(ownerActivity));
        if (isNeedToFinishOwner(intent)) {
            ownerActivity.finish();
        }
    }

    /**
     * Marks the intent so the owner can be finished after the ad, then asks the ad manager to show
     * the start_level interstitial carrying the intent. If showInterstitial returns false, the
     * intent is launched directly instead.
     */
    private void showInterstitialAd(Intent intent) {
        if (isNeedToFinishOwner(intent)) {
            GameIntents.putFinishOwner(intent, true);
        }

        if (!adsManager.showInterstitial("start_level", NewGameBottomSheet.class.getSimpleName(), intent)) {
            onInterClosed(intent);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        // Lets the view model react to the sheet being cancelled; model is only assigned in
        // onCreate.
        model.onCancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        View root = getLayoutInflater().inflate(R.layout.bottom_sheet_new_game, null);
        setContentView(root);

        super.onCreate(savedInstanceState);

        binding = BottomSheetNewGameBinding.bind(root);
        // The view model gets the classic flag only when the theme name is classic and the user is
        // not ad-free.
        boolean classicTheme = ThemeUtils.getThemeName(getContext()).equals("classic") && !adsManager.isAdFree();
        model = new NewGameViewModel(this, place, classicTheme);
        binding.setViewModel(model);

        if (title != null) {
            binding.title.setText(title);
        }

        boolean levelReset = gameRepository.getLevelResetFlag().getValue();
        // From the main place the reset option is hidden unless the repository's level-reset flag
        // is set; other places leave its visibility unchanged here.
        if (ScreenPlace.MAIN.equals(place) && !levelReset) {
            binding.levelReset.setVisibility(View.GONE);
        }

        binding.nativeAdContainer.setVisibility(View.GONE);

        ViewBinder.setupSheetView(binding.getRoot());
        // Extra screen-mode adjustments apply only outside the default DcScreen mode, the same
        // condition show uses for its focus handling.
        if (!DcScreen.isDefaultMode()) {
            ViewBinder.adjustForScreenMode(binding.getRoot());
        }
        WindowUtils.setupWindow(getWindow());
    }

    @Override
    public void onCustomGameStart() {
        // The labels are enum names so the chosen one can be turned back into a Complexity with
        // valueOf; their order fixes the index the dialog reports.
        String[] complexityValues = {
                Complexity.EASY.name(),
                Complexity.MEDIUM.name(),
                Complexity.HARD.name(),
                Complexity.EXPERT.name(),
        };

        View view = LayoutInflater.from(getContext()).inflate(R.layout.debug_level_number, (ViewGroup) binding.getRoot(), false);

        EditText levelNumberEditText = view.findViewById(R.id.debug_level_number);
        // The selected complexity lives as a tag on the edit text. It starts at EASY to match the
        // preselected index 0, and each radio tap overwrites it.
        levelNumberEditText.setTag(R.id.debug_level_number, complexityValues[0]);

        new AlertDialog.Builder(getContext(), ThemeUtils.getAttrRes(getContext(), R.attr.themeDialogNew))
                .setView(view)
                .setSingleChoiceItems(complexityValues, 0, (dialog, which) -> {
                    levelNumberEditText.setTag(R.id.debug_level_number, complexityValues[which]);
                })
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Editable text = levelNumberEditText.getText();
                    // Empty input becomes level id -1; any other text must parse as an int.
                    int number = !TextUtils.isEmpty(text) ? Integer.parseInt(text.toString()) : -1;
                    String complexity = (String) levelNumberEditText.getTag(R.id.debug_level_number);
                    Intent levelIntent = ThemeUtils.getNavigator(getContext()).newGameIntent(getContext(), Complexity.valueOf(complexity));
                    GameIntents.setLevelId(levelIntent, number);
                    // The custom level goes straight to onInterClosed, with no interstitial and no
                    // launch-source extra.
                    onInterClosed(levelIntent);
                })
                .show();
    }

    @Override
    public void onGameReset() {
        // Reset needs a game to rebuild; without one the request is only logged.
        if (game == null) {
            Logger.log("BottomSheet: reset game is null.");
            return;
        }

        // With a second-chance outcome set, the analytics event records reset as the choice, and
        // the finished game may be removed before the restart.
        if (secondChance.length() > 0) {
            GameOverAnalytics.logGameOverEvent(isStandard(), "reset", secondChance);
            closeLastGame();
        }

        Intent intent = ThemeUtils.getNavigator(getContext()).restartGameIntent(getContext(), game);
        GameIntents.putFrom(intent, ExtraFrom.forReset(place, isDc()));

        // The game is written back to the repository before the restart intent is launched.
        gameRepository.update(game);

        // When no interstitial is ready the intent is started directly; otherwise it goes through
        // showInterstitialAd.
        if (!adsManager.isInterstitialReady()) {
            onInterClosed(intent);
        } else {
            showInterstitialAd(intent);
        }
    }

    @Override
    public void onNewGameStart(Complexity complexity) {
        // Same sequence as onGameReset, except that the analytics choice is the complexity name
        // and the intent starts a new game.
        if (secondChance.length() > 0) {
            GameOverAnalytics.logGameOverEvent(isStandard(), complexity.name(), secondChance);
            closeLastGame();
        }

        Intent intent = ThemeUtils.getNavigator(getContext()).newGameIntent(getContext(), complexity);
        GameIntents.putFrom(intent, ExtraFrom.forNewGame(place, isDc()));

        if (!adsManager.isInterstitialReady())
            onInterClosed(intent);
        else
            showInterstitialAd(intent);
    }

    public void setScreenPlace(ScreenPlace place) {
        this.place = place;
        boolean levelReset = gameRepository.getLevelResetFlag().getValue();
        // The lost-progress title is used from gameplay, or from the main place when the
        // level-reset flag is set. Every other case, a null place included, gets the new-game
        // title.
        setTitle((ScreenPlace.GAME_PLAY.equals(this.place) || ScreenPlace.MAIN.equals(this.place) && levelReset) ? R.string.title_lost_progress : R.string.title_new_game);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        title = getContext().getText(titleId);
    }

    @Override
    public void show() {
        Activity activity = getOwnerActivity();
        // A finishing owner gets no sheet, and a missing window stops show as well.
        if (activity != null && activity.isFinishing()) {
            return;
        }

        Window window = getWindow();
        if (window == null) {
            return;
        }

        if (DcScreen.isDefaultMode()) {
            super.show();
        } else {
            // Outside the default screen mode the window is shown while not focusable and is made
            // focusable again right after super.show().
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            super.show();
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        this.title = title;
    }

    @Deprecated
    public NewGameBottomSheet(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        init(context);
    }

    @Deprecated
    public NewGameBottomSheet(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private boolean isDc() {
        // Both helpers treat a missing game as false.
        return game != null && game.isDc();
    }

    private boolean isStandard() {
        return game != null && game.isStandard();
    }

    public void closeGame(Game game){
        // Null is ignored, so nothing is removed.
        if(game != null){
            gameRepository.removeGame(game);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Each time the sheet regains focus, the ad manager is told that the new-game actions
            // screen is current.
            adsManager.onScreenChanged(AppScreen.new_game_actions);
        }
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public void setSecondChanceInfo(int secondChance) {
        // Maps the count to an analytics label: negative gives no, positive gives yes and zero
        // gives time_out, so 2 gives yes.
        this.secondChance = secondChance < 0 ? "no" : secondChance > 0 ? "yes" : "time_out";
    }
}
