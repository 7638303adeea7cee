package me

import android.content.Context
import com.lorrafen.sudoku.R

/** The rows of the statistics, each with its icon. */
enum class StatisticType(private val icon: Int) {
    GamesStarted(R.drawable.ic_stat_games),
    GamesWon(R.drawable.ic_stat_won),
    WinRate(R.drawable.ic_stat_rate),
    WeeklyWinRate(R.drawable.ic_stat_rate),
    BestTime(R.drawable.ic_stat_time),
    AverageTime(R.drawable.ic_stat_time),
    BestScore(R.drawable.ic_stat_score),
    AverageScore(R.drawable.ic_stat_score),
    WinStreak(R.drawable.ic_stat_streak),
    HigestWinStreak(R.drawable.ic_stat_streak),
    WinsWhitoutMistakes(R.drawable.ic_stat_won),
    CupWon(R.drawable.ic_stat_cup),
    DayStreak(R.drawable.ic_stat_streak);

    @Suppress("UNUSED_PARAMETER")
    fun iconRes(context: Context?): Int = icon
}
