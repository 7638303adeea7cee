package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

/** The player's game options, kept in the "game_settings" preferences, and the time of the last touch. */
public class GameSettings {
    public static final String PREFERENCES = "game_settings";
    public static final String KEY_MISTAKES_LIMIT = "mistakes_limit";
    public static final String KEY_TUTORIAL_DISABLED = "tutorial_disabled";
    /** Mistakes that end a game when the limit is on. */
    public static final int MISTAKES_LIMIT = 3;

    private static long lastUserAction;

    private final SharedPreferences prefs;

    public GameSettings(Context context) {
        prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The player touched the board. */
    public void onUserAction() {
        lastUserAction = SystemClock.elapsedRealtime();
    }

    /** The player touched a control. */
    public void onUserInteraction() {
        onUserAction();
    }

    /** The player tapped the zoomed board. */
    public void onTap() {
        onUserAction();
    }

    /** The math crossword mini game was solved with [mistakesCount] mistakes in [completionTimeSeconds]. */
    public static void onMathCrosswordCompleted(int mistakesCount, long completionTimeSeconds) {
        new events.AnalyticsEvent("math_crossword_completed").send(builder ->
                builder.putInt("mistakes", mistakesCount).putLong("time_s", completionTimeSeconds));
    }

    public static long getLastUserAction() {
        return lastUserAction;
    }

    public boolean isMistakesLimitEnabled() {
        return prefs.getBoolean(KEY_MISTAKES_LIMIT, true);
    }

    /** The mistakes a game allows, 0 for no limit. */
    public int getMistakesLimit() {
        return isMistakesLimitEnabled() ? MISTAKES_LIMIT : 0;
    }

    /** The play screen shows the control panel, enabled, over an interactive board. */
    public boolean isControlPanelVisible() {
        return true;
    }

    public boolean isControlPanelEnabled() {
        return true;
    }

    public boolean isBoardInteractive() {
        return true;
    }

    /** Second chances and skips come through rewarded videos; no option of this build turns them off. */
    public boolean isRewardDisabled() {
        return false;
    }

    public boolean isTutorialDisabled() {
        return prefs.getBoolean(KEY_TUTORIAL_DISABLED, false);
    }

    /** A new game asks for its difficulty first (the settings' "choose difficulty"). */
    public boolean isDifficultyDialogEnabled() {
        return prefs.getBoolean("choose_difficulty", false);
    }

    public boolean isSoundEnabled() {
        return prefs.getBoolean("sound", true);
    }

    public boolean isNumberFirstInput() {
        return prefs.getBoolean("number_first_input", false);
    }

    public boolean isHighlightIdentical() {
        return prefs.getBoolean("highlight_identical", true);
    }

    public boolean isHighlightDuplicates() {
        return prefs.getBoolean("highlight_duplicates", true);
    }

    public boolean isHighlightAreas() {
        return prefs.getBoolean("highlight_areas", true);
    }

    /** The screen stays on while a game is shown unless the player allows it to lock. */
    public boolean isAutoLockEnabled() {
        return prefs.getBoolean("auto_lock", false);
    }

    public boolean isTimerShown() {
        return prefs.getBoolean("show_timer", true);
    }

    public boolean isScoreShown() {
        return prefs.getBoolean("show_score", true);
    }

    /** A placed number leaves the notes of its row, column and block. */
    public boolean isAutoRemoveNotes() {
        return prefs.getBoolean("auto_remove_notes", true);
    }

    /** The number buttons of digits placed nine times hide. */
    public boolean isHideUsedNumbers() {
        return prefs.getBoolean("hide_used_numbers", true);
    }

    /** Mistakes show as they are made (the settings' "auto-check"). */
    public boolean isHighlightMistakes() {
        return prefs.getBoolean("highlight_mistakes", true);
    }
}
