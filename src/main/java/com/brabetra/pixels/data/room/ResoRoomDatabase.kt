/*
 * Declares the Room database that holds the reso_table rows at schema version 5; the generated
 * subclass supplies the DAO returned by resoDao.
 */
package com.brabetra.pixels.data.room

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import app.resolution.ResolutionDao
import com.brabetra.pixels.data.room.model.ResolutionDetails

/**
 * Every pair of versions from 1 to 5 has its own entry, so an install at any older version has a
 * one-step path to 5.
 */
@Database(
    entities = [ResolutionDetails::class],
    version = 5,
    autoMigrations = [
        AutoMigration(from = 1, to = 2), AutoMigration(from = 1, to = 3), AutoMigration(from = 1, to = 4),
        AutoMigration(from = 1, to = 5), AutoMigration(from = 2, to = 3), AutoMigration(from = 2, to = 4),
        AutoMigration(from = 2, to = 5), AutoMigration(from = 3, to = 4), AutoMigration(from = 3, to = 5),
        AutoMigration(from = 4, to = 5)
    ]
)
abstract class ResoRoomDatabase : RoomDatabase() {
    abstract fun resoDao(): ResolutionDao
}
