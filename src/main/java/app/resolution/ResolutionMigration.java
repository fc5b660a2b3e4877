/*
 * Holds the SQL for a set of Room schema upgrades in one Migration subclass. Room picks a
 * migration by the start and end versions given to the base class, then calls the migrate overload
 * that suits its connection. Each reso_table kind adds a contiguous run of the four columns
 * enableQs, isTested, isCoverScreen and enableSc, in that order. For example, kind 5 adds isTested
 * and then isCoverScreen, and kind 3 adds all four. The remaining kinds create, fill or alter the
 * WorkSpec-related tables.
 */
package app.resolution;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

/**
 * One class serves many schema steps. The version pair goes to super, and kind picks the SQL.
 * Kinds 0 to 9 act only in migrate(SQLiteConnection) and kinds 10 to 16 only in
 * migrate(SupportSQLiteDatabase); every other pairing falls through to super.
 */
public final class ResolutionMigration extends Migration {
   /**
    * Not checked against any range here; a value outside the handled cases is only noticed when
    * migrate falls through to super.
    */
   public final int kind;

   public ResolutionMigration(int startVersion, int endVersion, int kind) {
      // The base class keeps startVersion and endVersion, which Room uses to select this object
      // for exactly one upgrade step.
      super(startVersion, endVersion);
      this.kind = kind;
   }

   // Adds the reso_table columns missing for the given upgrade step.
   @Override
   public void migrate(SQLiteConnection connection) {
      switch (kind) {
         case 0:
            // The null check comes before any SQL, so a null connection fails with no column
            // added.
            Intrinsics.checkNotNullParameter(connection, "connection");
            // A NOT NULL column needs a DEFAULT so SQLite can add it to a table that already holds
            // rows; existing rows get 0 and read back as false.
            SQLite.execSQL(connection, "ALTER TABLE `reso_table` ADD COLUMN `enableQs` INTEGER NOT NULL DEFAULT 0");
            return;
         // The statements run in list order, and SQLite rejects an ADD COLUMN whose column already
         // exists. A kind must therefore be used only where every column it adds is still absent,
         // or the step fails partway.
         case 1:
            Intrinsics.checkNotNullParameter(connection, "connection");
            SQLite.execSQL(connection, "ALTER TABLE `reso_table` ADD COLUMN `enableQs` INTEGER NOT NULL DEFAULT 0");
            // isTested defaults to 1, unlike the other three columns, so rows that predate it read
            // back as true.
            SQLite.execSQL(connection, "ALTER TABLE `reso_table` ADD COLUMN `isTested` INTEGER NOT NULL DEFAULT 1");
            return;
         case 2:
            Intrinsics.checkNotNullParameter(connection, "connection");
            SQLite.execSQL(connection, "ALTER TABLE `reso_table` ADD COLUMN `enableQs` INTEGER NOT NULL DEFAULT 0");
            SQLite.execSQL(connection, "ALTER TABLE `reso_table` ADD COLUMN `isTested` INTEGER NOT NULL DEFAULT 1");
            SQLite.execSQL(connection, "ALTER TABLE `reso_table` ADD COLUMN `isCoverScreen` INTEGER NOT NULL DEFAULT 0");
            return;
         case 3:
            Intrinsics.checkNotNullParameter(connection, "connection");
            SQLite.execSQL(connection, "ALTER TABLE `reso_table` ADD COLUMN `enableQs` INTEGER NOT NULL DEFAULT 0");
            SQLite.execSQL(connection, "ALTER TABLE `reso_table` ADD COLUMN `isTested` INTEGER NOT NULL DEFAULT 1");
            SQLite.execSQL(connection, "ALTER TABLE `reso_table` ADD COLUMN `isCoverScreen` INTEGER NOT NULL DEFAULT 0");
            SQLite.execSQL(connection, "ALTER TABLE `reso_table` ADD COLUMN `enableSc` INTEGER NOT NULL DEFAULT 0");
            return;
         case 4:
            Intrinsics.checkNotNullParameter(connection, "connection");
            SQLite.execSQL(connection, "ALTER TABLE `reso_table` ADD COLUMN `isTested` INTEGER NOT NULL DEFAULT 1");
            return;
         case 5:
            Intrinsics.checkNotNullParameter(connection, "connection");
            SQLite.execSQL(connection, "ALTER TABLE `reso_table` ADD COLUMN `isTested` INTEGER NOT NULL DEFAULT 1");
            SQLite.execSQL(connection, "ALTER TABLE `reso_table` ADD COLUMN `isCoverScreen` INTEGER NOT NULL DEFAULT 0");
            return;
         case 6:
            Intrinsics.checkNotNullParameter(connection, "connection");
            SQLite.execSQL(connection, "ALTER TABLE `reso_table` ADD COLUMN `isTested` INTEGER NOT NULL DEFAULT 1");
            SQLite.execSQL(connection, "ALTER TABLE `reso_table` ADD COLUMN `isCoverScreen` INTEGER NOT NULL DEFAULT 0");
            SQLite.execSQL(connection, "ALTER TABLE `reso_table` ADD COLUMN `enableSc` INTEGER NOT NULL DEFAULT 0");
            return;
         case 7:
            Intrinsics.checkNotNullParameter(connection, "connection");
            SQLite.execSQL(connection, "ALTER TABLE `reso_table` ADD COLUMN `isCoverScreen` INTEGER NOT NULL DEFAULT 0");
            return;
         case 8:
            Intrinsics.checkNotNullParameter(connection, "connection");
            SQLite.execSQL(connection, "ALTER TABLE `reso_table` ADD COLUMN `isCoverScreen` INTEGER NOT NULL DEFAULT 0");
            SQLite.execSQL(connection, "ALTER TABLE `reso_table` ADD COLUMN `enableSc` INTEGER NOT NULL DEFAULT 0");
            return;
         case 9:
            Intrinsics.checkNotNullParameter(connection, "connection");
            SQLite.execSQL(connection, "ALTER TABLE `reso_table` ADD COLUMN `enableSc` INTEGER NOT NULL DEFAULT 0");
            return;
         default:
            super.migrate(connection);
            return;
      }
   }

   // Upgrades for the workspec tables.
   @Override
   public void migrate(SupportSQLiteDatabase database) {
      switch (kind) {
         case 10:
            // The table is created first so the copy below has a target. work_spec_id is its
            // primary key and references WorkSpec.id, with updates and deletes cascading.
            database.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
            // Copies each alarmInfo row, renaming alarm_id to system_id; this must run before the
            // DROP below, or the alarm data is lost.
            database.execSQL("INSERT INTO SystemIdInfo(work_spec_id, system_id) SELECT work_spec_id, alarm_id AS system_id FROM alarmInfo");
            database.execSQL("DROP TABLE IF EXISTS alarmInfo");
            // Adds one worktag row for each workspec row, with worker_class_name as the tag. OR
            // IGNORE skips a row that breaks a constraint instead of aborting the step.
            database.execSQL("INSERT OR IGNORE INTO worktag(tag, work_spec_id) SELECT worker_class_name AS tag, id AS work_spec_id FROM workspec");
            return;
         case 11:
            // Only rows whose state is not 2, 3 or 5, whose schedule_requested_at is -1 and whose
            // interval_duration is nonzero change. A row with state 0, value -1 and interval
            // 900000 becomes 0, while the same row with interval 0 keeps -1.
            database.execSQL("UPDATE workspec SET schedule_requested_at=0 WHERE state NOT IN (2, 3, 5) AND schedule_requested_at=-1 AND interval_duration<>0");
            return;
         case 12:
            // Both new columns are NOT NULL and start at -1 for every existing row.
            database.execSQL("ALTER TABLE workspec ADD COLUMN `trigger_content_update_delay` INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE workspec ADD COLUMN `trigger_max_content_delay` INTEGER NOT NULL DEFAULT -1");
            return;
         case 13:
            database.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
            return;
         case 14:
            // IF NOT EXISTS makes this step harmless if the index is already there.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `workspec` (`period_start_time`)");
            return;
         case 15:
            // Existing rows get 0 in the new column, as they do for out_of_quota_policy in kind
            // 16.
            database.execSQL("ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0");
            return;
         case 16:
            database.execSQL("ALTER TABLE workspec ADD COLUMN `out_of_quota_policy` INTEGER NOT NULL DEFAULT 0");
            return;
         default:
            super.migrate(database);
            return;
      }
   }
}
