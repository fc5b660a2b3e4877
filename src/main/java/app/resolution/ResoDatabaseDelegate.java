package app.resolution;

import a7.n0_2;

import b3.i_2;

import com.brabetra.pixels.data.room.ResoRoomDatabase_Impl;

import df.j;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import o7.b5_2;

public final class ResoDatabaseDelegate extends k1.f_2 {
    public final ResoRoomDatabase_Impl database;

    public ResoDatabaseDelegate(ResoRoomDatabase_Impl database) {
        // The first hash string must stay identical to the identity_hash written into
        // room_master_table in a().
        super(5, "6e9ccaa028ed660f41892601e5a7407d", "d6fd083458a2724431326800a8b134c0");
        this.database = database;
    }

    /** Creates reso_table and the room master table. */
    @Override
    public final void a(f3.a_2 connection) {
        j.f(connection, "connection");
        // Columns, NOT NULL flags and defaults here must match the expected map in v(), or
        // validation reports a mismatch even on a freshly created database.
        f9.b_2.g(connection, "CREATE TABLE IF NOT EXISTS `reso_table` (`id` TEXT NOT NULL, `resHeight` REAL, `resWidth` REAL, `resName` TEXT, `highestHz` REAL, `isStock` INTEGER NOT NULL, `dpi` TEXT, `enableQs` INTEGER NOT NULL DEFAULT 0, `isTested` INTEGER NOT NULL DEFAULT 1, `isCoverScreen` INTEGER NOT NULL DEFAULT 0, `enableSc` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        f9.b_2.g(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, which is overwritten on every
        // create.
        f9.b_2.g(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6e9ccaa028ed660f41892601e5a7407d')");
    }

    /** Drops reso_table. */
    @Override
    public final void c(f3.a_2 connection) {
        j.f(connection, "connection");
        f9.b_2.g(connection, "DROP TABLE IF EXISTS `reso_table`");
    }

    @Override
    public final void r(f3.a_2 connection) {
        j.f(connection, "connection");
    }

    @Override
    public final void s(f3.a_2 connection) {
        j.f(connection, "connection");
        this.database.o(connection);
    }

    @Override
    public final void t(f3.a_2 connection) {
        j.f(connection, "connection");
    }

    @Override
    public final void u(f3.a_2 connection) {
        j.f(connection, "connection");
        b5_2.i(connection);
    }

    /** Checks that the stored reso_table matches the expected columns. */
    @Override
    public final n0_2 v(f3.a_2 connection) {
        j.f(connection, "connection");
        Map map1 = new LinkedHashMap();
        map1.put("id", new b3.f_2(1, 1, "id", "TEXT", (String) null, true));
        map1.put("resHeight", new b3.f_2(0, 1, "resHeight", "REAL", (String) null, false));
        map1.put("resWidth", new b3.f_2(0, 1, "resWidth", "REAL", (String) null, false));
        map1.put("resName", new b3.f_2(0, 1, "resName", "TEXT", (String) null, false));
        map1.put("highestHz", new b3.f_2(0, 1, "highestHz", "REAL", (String) null, false));
        map1.put("isStock", new b3.f_2(0, 1, "isStock", "INTEGER", (String) null, true));
        map1.put("dpi", new b3.f_2(0, 1, "dpi", "TEXT", (String) null, false));
        // Defaults are given as text and must match the DEFAULT clauses in the CREATE statement,
        // e.g. "0" for DEFAULT 0.
        map1.put("enableQs", new b3.f_2(0, 1, "enableQs", "INTEGER", "0", true));
        map1.put("isTested", new b3.f_2(0, 1, "isTested", "INTEGER", "1", true));
        map1.put("isCoverScreen", new b3.f_2(0, 1, "isCoverScreen", "INTEGER", "0", true));
        map1.put("enableSc", new b3.f_2(0, 1, "enableSc", "INTEGER", "0", true));
        Set<?> set1 = new LinkedHashSet<>();
        Set<?> set2 = new LinkedHashSet<>();
        i_2 tableInfo = new i_2("reso_table", map1, set1, set2);
        i_2 actual = u.a_2.y(connection, "reso_table");
        // A null message means the stored table matches. Otherwise the message lists expected and
        // found for diagnosis, and the second argument is true only when info is null.
        String info = tableInfo.equals(actual) ? null : "reso_table(com.brabetra.pixels.data.room.model.ResolutionDetails).\n Expected:\n" + tableInfo + "\n Found:\n" + actual;
        return new n0_2(info, info == null);
    }
}
