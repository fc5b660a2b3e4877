/*
 * Describes the Room schema for version 5 of a database with one table, reso_table, keyed by a
 * text id. On creation it builds that table and a room_master_table row that records the identity
 * hash passed to the superclass constructor. On open it starts the database's invalidation
 * tracker, and before a migration it drops FTS sync triggers. onValidateSchema compares the stored
 * reso_table column by column with an expected description and returns a result that carries a
 * diagnostic message on mismatch.
 */
package app.resolution;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.brabetra.pixels.data.room.ResoRoomDatabase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class ResoDatabaseDelegate extends RoomOpenDelegate {
    /**
     * Used only in onOpen to start invalidation tracking on the opened connection.
     */
    public final ResoRoomDatabase_Impl database;

    public ResoDatabaseDelegate(ResoRoomDatabase_Impl database) {
        // The first hash string must stay identical to the identity_hash written into
        // room_master_table in createAllTables().
        super(5, "6e9ccaa028ed660f41892601e5a7407d", "d6c5443ba0d17f99c4a3e8446b7a3ad6");
        this.database = database;
    }

    /** Creates reso_table and the room master table. */
    @Override
    public final void createAllTables(SQLiteConnection connection) {
        // The parameter check fails fast on a null connection before any SQL runs.
        Intrinsics.checkNotNullParameter(connection, "connection");
        // Columns, NOT NULL flags and defaults here must match the expected map in
        // onValidateSchema(), or validation reports a mismatch even on a freshly created database.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `reso_table` (`id` TEXT NOT NULL, `resHeight` REAL, `resWidth` REAL, `resName` TEXT, `highestHz` REAL, `isStock` INTEGER NOT NULL, `dpi` TEXT, `enableQs` INTEGER NOT NULL DEFAULT 0, `isTested` INTEGER NOT NULL DEFAULT 1, `isCoverScreen` INTEGER NOT NULL DEFAULT 0, `enableSc` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        // Both tables use IF NOT EXISTS, so running this on a database that already has them does
        // not fail.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with the fixed id 42 keeps exactly one hash row, so running this again
        // rewrites the row instead of adding another.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6e9ccaa028ed660f41892601e5a7407d')");
    }

    /** Drops reso_table. */
    @Override
    public final void dropAllTables(SQLiteConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        // Only reso_table is dropped; room_master_table and its hash row stay in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `reso_table`");
    }

    @Override
    public final void onCreate(SQLiteConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
    }

    @Override
    public final void onOpen(SQLiteConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        // Hooks the database's invalidation tracker to this connection each time the database is
        // opened.
        this.database.initInvalidationTracker(connection);
    }

    @Override
    public final void onPostMigrate(SQLiteConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
    }

    @Override
    public final void onPreMigrate(SQLiteConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        // FTS sync triggers are dropped before migration steps run, so they do not fire while
        // tables change.
        DBUtil.dropFtsSyncTriggers(connection);
    }

    /** Checks that the stored reso_table matches the expected columns. */
    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        Map<String, TableInfo.Column> map1 = new LinkedHashMap<>();
        // The arguments are name, type, not-null flag, primary key position and default; id is the
        // only key column (position 1), and 0 marks every other column as outside the key.
        map1.put("id", new TableInfo.Column("id", "TEXT", true, 1, (String) null, TableInfo.CREATED_FROM_ENTITY));
        map1.put("resHeight", new TableInfo.Column("resHeight", "REAL", false, 0, (String) null, TableInfo.CREATED_FROM_ENTITY));
        map1.put("resWidth", new TableInfo.Column("resWidth", "REAL", false, 0, (String) null, TableInfo.CREATED_FROM_ENTITY));
        map1.put("resName", new TableInfo.Column("resName", "TEXT", false, 0, (String) null, TableInfo.CREATED_FROM_ENTITY));
        map1.put("highestHz", new TableInfo.Column("highestHz", "REAL", false, 0, (String) null, TableInfo.CREATED_FROM_ENTITY));
        map1.put("isStock", new TableInfo.Column("isStock", "INTEGER", true, 0, (String) null, TableInfo.CREATED_FROM_ENTITY));
        map1.put("dpi", new TableInfo.Column("dpi", "TEXT", false, 0, (String) null, TableInfo.CREATED_FROM_ENTITY));
        // The defaults "0" and "1" must match the DEFAULT clauses in createAllTables, or a freshly
        // created table would fail validation.
        map1.put("enableQs", new TableInfo.Column("enableQs", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        map1.put("isTested", new TableInfo.Column("isTested", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        map1.put("isCoverScreen", new TableInfo.Column("isCoverScreen", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        map1.put("enableSc", new TableInfo.Column("enableSc", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // The expected table has no foreign keys and no indices.
        Set<TableInfo.ForeignKey> set1 = new LinkedHashSet<>();
        Set<TableInfo.Index> set2 = new LinkedHashSet<>();
        TableInfo tableInfo = new TableInfo("reso_table", map1, set1, set2);
        // Reads the columns, keys and indices of the live reso_table from the connection for
        // comparison.
        TableInfo actual = TableInfo.read(connection, "reso_table");
        // A null message means the stored table matches. Otherwise the message lists expected and
        // found for diagnosis, and the first argument is true only when info is null.
        String info = tableInfo.equals(actual) ? null : "reso_table(com.brabetra.pixels.data.room.model.ResolutionDetails).\n Expected:\n" + tableInfo + "\n Found:\n" + actual;
        return new RoomOpenDelegate.ValidationResult(info == null, info);
    }
}
