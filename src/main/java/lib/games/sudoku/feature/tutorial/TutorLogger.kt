package lib.games.sudoku.feature.tutorial

import android.content.Context
import events.AnalyticsEvent

/** Reports the interactive tutorial to analytics with the step being played and the time spent on it. */
class TutorLogger(context: Context) {

    private val settings = TutorialGameSettings(context)

    private fun send(name: String) = AnalyticsEvent(name).send { builder ->
        builder.put("step", TutorialStepFactory.stepAt(settings.stepIndex).name)
            .put("lessons", settings.completedLessons)
            .put("step_time_s", settings.stepTime / 1000)
            .put("lesson_time_s", settings.lessonTime / 1000)
    }

    fun logContinue() = send("tutor_continue")

    fun logStepCompleted() = send("tutor_step_completed")

    fun logLessonCompleted() = send("tutor_lesson_completed")

    fun logLevelPassed() = send("tutor_level_passed")

    fun logComplete() = send("tutor_complete")
}
