/*
 * Handles a season event broadcast: it reads the event id and notification type from the intent
 * extras, looks up the season, and checks availability and a badge style before building a message
 * from that style's template for the type. Progress from EventProgress then decides whether the
 * notification has become stale. Only a fresh notification with both title and text is posted
 * through NotificationScheduler. Any failed lookup or check ends the method with nothing but the
 * debug log.
 */
package com.lorrafen.sudoku.gui.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import config.SeasonEventFilter
import configs.AppConfigs
import ext.isNightTheme
import notifications.NotificationScheduler
import progress.EventProgress
import seasons.BadgeStyle
import seasons.NotificationFormatter
import seasons.NotificationType
import season.SeasonContext

class SeasonNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val seasonId = intent?.getIntExtra("EVENT_NOTIFICATION_EVENT_ID", -1) ?: -1
        timber.log.Timber.d("SudokuNotification onReceive: seasonId = $seasonId, ${context.isNightTheme}")

        // A missing intent or extra yields -1, and non-positive ids are ignored.
        if (seasonId > 0) {
            val season = AppConfigs.getInstance().seasonConfigProvider().findSeason(seasonId)
            if (season != null) {
                if (SeasonEventFilter.isAvailable(
                        season,
                        SeasonContext(context)
                    )
                ) {
                    val badgeStyle = BadgeStyle.from(context, season)
                    if (badgeStyle != null) {
                        val eventProgress = EventProgress(context, seasonId)

                        val typeId = intent?.getIntExtra(
                            "EVENT_NOTIFICATION_TYPE",
                            0
                        ) ?: 0
                        // The extra holds an ordinal of NotificationType; a missing extra gives 0,
                        // the first declared constant.
                        val type = NotificationType.values()[typeId]
                        val template = badgeStyle.templates?.templateFor(type)
                        val message = if (template != null) {
                            NotificationFormatter.format(
                                template,
                                context
                            )
                        } else {
                            null
                        }

                        val title = message?.title
                        val messageText = message?.text

                        val levelStarted = eventProgress.isLevelStarted
                        val currentLevel = eventProgress.level
                        val maxLevel = eventProgress.levelsCount

                        // Marks notifications that no longer fit the player's progress; types not
                        // listed below are never marked.
                        var deprecated = false
                        when (type) {
                            NotificationType.LAST_CHANCE -> {
                                // show LAST_CHANCE notification only when the user has started the event
                                deprecated = !levelStarted
                            }
                            NotificationType.THREE_DAYS_BEFORE, NotificationType.FIVE_DAYS_BEFORE -> {
                                // Example: with level 11 and levelsCount 10 the player is past the
                                // last level, so a three- or five-day reminder is dropped.
                                deprecated = currentLevel > maxLevel
                            }
                            NotificationType.DAY_AFTER -> {
                                // show DAY_AFTER notification only when the user hasn't started the event
                                deprecated = levelStarted
                            }
                            else -> Unit
                        }

                        timber.log.Timber.d("SudokuNotification onReceive: seasonId = $seasonId, type = $type, title = $title, " +
                                "message = $messageText, levelStarted = $levelStarted, " +
                                "level = $currentLevel, levelsCount = $maxLevel, deprecated = $deprecated")

                        // A missing template, or a formatted message lacking title or text, also
                        // suppresses the notification.
                        if (!deprecated && title != null && messageText != null) {
                            NotificationScheduler.showNotification(
                                context,
                                title,
                                messageText,
                                "com.lorrafen.sudoku.action.LO_NOTIFICATION"
                            )
                        }
                    }
                }
            }
        }
    }
}
