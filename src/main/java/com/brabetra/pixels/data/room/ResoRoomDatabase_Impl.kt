/*
 * Hands Room the parts it asks for while building this database: the open delegate, an
 * invalidation tracker over reso_table, ten auto-migrations and one DAO. The delegate's onOpen
 * later calls initInvalidationTracker with the open connection, so tracking starts only once a
 * connection exists.
 */
package com.brabetra.pixels.data.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.resolution.ResoDatabaseDelegate
import app.resolution.ResolutionDao
import app.resolution.ResolutionMigration
import kotlin.reflect.KClass

/**
 * What Room generates for ResoRoomDatabase: schema v5 (ResoDatabaseDelegate), one table to track,
 * and the auto-migrations of reso_table as ResolutionMigration kinds 0 to 9.
 */
class ResoRoomDatabase_Impl : ResoRoomDatabase() {
    /**
     * The DAO is built on the first resoDao call and then reused, so every caller shares one DAO
     * bound to this database.
     */
    private val _resolutionDao: Lazy<ResolutionDao> = lazy { ResolutionDao(this) }

    override fun createOpenDelegate(): RoomOpenDelegate = ResoDatabaseDelegate(this)

    /**
     * The two empty maps declare no shadow tables and no views, so only reso_table itself is
     * watched for changes.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "reso_table")

    override fun clearAllTables() {
        // false tells Room the table has no foreign keys, so no foreign-key checks are toggled
        // around the delete.
        super.performClear(false, "reso_table")
    }

    override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> = listOf(
        ResolutionMigration(1, 2, 0),
        ResolutionMigration(1, 3, 1),
        ResolutionMigration(1, 4, 2),
        ResolutionMigration(1, 5, 3),
        ResolutionMigration(2, 3, 4),
        ResolutionMigration(2, 4, 5),
        ResolutionMigration(2, 5, 6),
        ResolutionMigration(3, 4, 7),
        ResolutionMigration(3, 5, 8),
        ResolutionMigration(4, 5, 9)
    )

    override fun resoDao(): ResolutionDao = _resolutionDao.value

    /** ResoDatabaseDelegate.onOpen starts the invalidation tracker through this. */
    fun initInvalidationTracker(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
    }
}
