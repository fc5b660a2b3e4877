/*
 * Runs one reso_table statement, chosen by kind, on a Room SQLiteConnection. Kinds 1 and 3 run the
 * same DELETE, differing only in the isStock value bound. Every other kind runs the full SELECT
 * and maps each row to a ResolutionDetails. Each statement is closed by use, even when it throws.
 */
package app.tasks

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.brabetra.pixels.data.room.model.ResolutionDetails

/**
 * The reso_table statements that ResolutionRepository runs on a Room connection. Kinds 2 and 4
 * read every row (2 feeds the observed flow, 4 a single read); kind 1 deletes the stock rows and
 * kind 3 the user's own rows, returning Unit.
 */
class SerializerFactory(val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? {
        when (kind) {
            1, 3 -> {
                // Kind 1 binds 1, which deletes the stock rows; kind 3 binds 0, which deletes the
                // user's rows.
                connection.prepare("DELETE FROM reso_table WHERE isStock = ?").use { _stmt ->
                    _stmt.bindLong(1, if (kind == 1) 1L else 0L)
                    // A single step runs the DELETE, which returns no rows.
                    _stmt.step()
                }
                return Unit
            }

            else -> {
                // Any kind other than 1 or 3 falls here, not only 2 and 4.
                connection.prepare("SELECT * FROM reso_table").use { _stmt ->
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfResHeight = getColumnIndexOrThrow(_stmt, "resHeight")
                    val _columnIndexOfResWidth = getColumnIndexOrThrow(_stmt, "resWidth")
                    val _columnIndexOfResName = getColumnIndexOrThrow(_stmt, "resName")
                    val _columnIndexOfHighestHz = getColumnIndexOrThrow(_stmt, "highestHz")
                    val _columnIndexOfIsStock = getColumnIndexOrThrow(_stmt, "isStock")
                    val _columnIndexOfDpi = getColumnIndexOrThrow(_stmt, "dpi")
                    val _columnIndexOfEnableQs = getColumnIndexOrThrow(_stmt, "enableQs")
                    val _columnIndexOfIsTested = getColumnIndexOrThrow(_stmt, "isTested")
                    val _columnIndexOfIsCoverScreen = getColumnIndexOrThrow(_stmt, "isCoverScreen")
                    val _columnIndexOfEnableSc = getColumnIndexOrThrow(_stmt, "enableSc")
                    val _result = mutableListOf<ResolutionDetails>()
                    // step is true once per row and false after the last, so an empty table gives
                    // an empty list.
                    while (_stmt.step()) {
                        // The height, width, name, hz and dpi columns are checked for NULL first.
                        // The REAL columns are read as doubles and narrowed to Float. The flag
                        // columns are integers, where any non-zero value reads as true. The id is
                        // read with no NULL check.
                        _result.add(
                            ResolutionDetails(
                                _stmt.getText(_columnIndexOfId),
                                if (_stmt.isNull(_columnIndexOfResHeight)) null else _stmt.getDouble(_columnIndexOfResHeight).toFloat(),
                                if (_stmt.isNull(_columnIndexOfResWidth)) null else _stmt.getDouble(_columnIndexOfResWidth).toFloat(),
                                if (_stmt.isNull(_columnIndexOfResName)) null else _stmt.getText(_columnIndexOfResName),
                                if (_stmt.isNull(_columnIndexOfHighestHz)) null else _stmt.getDouble(_columnIndexOfHighestHz).toFloat(),
                                _stmt.getLong(_columnIndexOfIsStock).toInt() != 0,
                                if (_stmt.isNull(_columnIndexOfDpi)) null else _stmt.getText(_columnIndexOfDpi),
                                _stmt.getLong(_columnIndexOfEnableQs).toInt() != 0,
                                _stmt.getLong(_columnIndexOfIsTested).toInt() != 0,
                                _stmt.getLong(_columnIndexOfIsCoverScreen).toInt() != 0,
                                _stmt.getLong(_columnIndexOfEnableSc).toInt() != 0
                            )
                        )
                    }
                    return _result
                }
            }
        }
    }
}
