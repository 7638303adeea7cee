/*
 * Declares the Room database, with its six entity tables, schema version 18 and two converter
 * classes; Room generates the implementation, and each abstract method returns the DAO for one
 * table.
 */
package com.lorrafen.sudoku.game.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import model.Game

import com.lorrafen.sudoku.achievement.Achievement
import com.lorrafen.sudoku.game.store.SeasonMedal

import converter.TypeConverters1

import dao.AchievementDao
import dao.DcLevelCounterDao
import dao.GameLevelDao
import dao.SeasonMedalDao
import dao.SudokuGameDao
import dao.TrendRecordDao

import entity.DcLevelCounter
import entity.GameLevel
import entity.TrendRecord

import typeconverter.TypeConverters2

/**
 * Raising version needs a matching step in the migration chain that RepositoryProvider registers,
 * which now ends at Migration17To18.
 */
@Database(
    entities = [
        SeasonMedal::class,
        Game::class,
        GameLevel::class,
        TrendRecord::class,
        DcLevelCounter::class,
        Achievement::class
    ],
    version = 18
)
@TypeConverters(
    TypeConverters1::class,
    TypeConverters2::class
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun seasonMedalDao(): SeasonMedalDao
    abstract fun sudokuGameDao(): SudokuGameDao
    abstract fun gameLevelDao(): GameLevelDao
    abstract fun trendRecordDao(): TrendRecordDao
    abstract fun dcLevelCounter(): DcLevelCounterDao
    abstract fun achievementDao(): AchievementDao
}
