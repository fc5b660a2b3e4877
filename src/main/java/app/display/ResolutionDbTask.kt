/*
 * A single function object whose work is chosen by caseIndex. first and second are arguments
 * captured at construction, and input is the argument of each call. Each case casts them to its
 * own types. Case 0 cancels a posted runnable, 1 upserts resolution rows, 2 insert-or-replaces
 * them in a batch, 3 updates a quick-settings tile in a coroutine, and any other index links the
 * selected resolution to the display.
 */
package app.display

import android.database.SQLException
import androidx.sqlite.SQLiteConnection
import app.binding.Key
import app.resolution.ResolutionDao
import app.resolution.ResolutionDetailsBinder
import app.scheduling.DelayedRunnable
import app.window.ActivatorMessage
import com.brabetra.pixels.PixelsApp
import com.brabetra.pixels.data.room.model.ResolutionDetails
import com.brabetra.pixels.ui.main.MainActivity
import com.brabetra.pixels.ui.qstiles.QSTileResSw
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import resolution.ResolutionState

/**
 * Each case casts first, second and input to fixed types, so a mismatch with caseIndex throws
 * ClassCastException.
 */
class ResolutionDbTask(val caseIndex: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val holder = first as HandlerHolder
                val runnable = second as DelayedRunnable
                // Removes only pending posts of this runnable from the holder's handler.
                holder.handler
                    .removeCallbacks(runnable)
            }

            1 -> {
                val resolutionDao = first as ResolutionDao
                val reso = second as Array<ResolutionDetails?>?
                val connection = input as SQLiteConnection
                val entityUpsertionAdapter = resolutionDao.upsertionAdapter

                // A null array is treated as no rows.
                val array = reso ?: emptyArray()


                // Upsert: insert each row, falling back to an update on a uniqueness conflict
                for (resolutionDetails in array) {
                    // The try yields the SQLException. A successful insert continues the loop, so
                    // only failed inserts reach the conflict check below.
                    val duplicateColumn = try {
                        // Null entries are skipped, and continue inside the try moves on to the
                        // next element.
                        if (resolutionDetails == null) continue
                        connection.prepare("INSERT INTO `reso_table` (`id`,`resHeight`,`resWidth`,`resName`,`highestHz`,`isStock`,`dpi`,`enableQs`,`isTested`,`isCoverScreen`,`enableSc`) VALUES (?,?,?,?,?,?,?,?,?,?,?)").use { _stmt ->
                            (entityUpsertionAdapter.insertBinder as ResolutionDetailsBinder).bind(_stmt, resolutionDetails)
                            _stmt.step()
                        }
                        continue

                    } catch (throwable: SQLException) {
                        throwable
                    }

                    val errorMsg = duplicateColumn.message
                    // A conflict is recognised only by the message text, either "unique" in any
                    // case or the codes 2067 or 1555. Then the row is updated instead.
                    if (errorMsg != null && (
                                errorMsg.contains("unique", ignoreCase = true) ||
                                        errorMsg.contains("2067") ||
                                        errorMsg.contains("1555") )
                    ) {
                        if (resolutionDetails != null) {
                            // The update binder fills the SET columns and the id in the WHERE
                            // clause from the same row.
                            connection.prepare("UPDATE `reso_table` SET `id` = ?,`resHeight` = ?,`resWidth` = ?,`resName` = ?,`highestHz` = ?,`isStock` = ?,`dpi` = ?,`enableQs` = ?,`isTested` = ?,`isCoverScreen` = ?,`enableSc` = ? WHERE `id` = ?").use { _stmt ->
                                (entityUpsertionAdapter.updateBinder as Key).bind(
                                    _stmt,
                                    resolutionDetails
                                )
                                _stmt.step()
                            }
                            connection.prepare("SELECT changes()").use { _stmt ->
                                _stmt.step()
                                _stmt.getLong(0)
                            }
                        }
                    } else {
                        // Any other SQL error is rethrown and stops the remaining rows.
                        throw duplicateColumn
                    }

                }

            }

            2 -> {
                val resolutionDao = first as ResolutionDao
                val reso = second as List<ResolutionDetails?>?
                val connection = input as SQLiteConnection

                val entityInsertionAdapter = resolutionDao.insertionAdapter

                if (reso != null) {
                    // A single statement is prepared and reused. reset after each step lets the
                    // next row be bound. A row with an existing id is replaced. A null list does
                    // nothing, and null entries are skipped.
                    connection
                        .prepare("INSERT OR REPLACE INTO `reso_table` (`id`,`resHeight`,`resWidth`,`resName`,`highestHz`,`isStock`,`dpi`,`enableQs`,`isTested`,`isCoverScreen`,`enableSc`) VALUES (?,?,?,?,?,?,?,?,?,?,?)")
                        .use { _stmt ->
                            val _itemStmtCache = _stmt
                            for (resolutionDetails in reso) {
                                resolutionDetails?.let {
                                    entityInsertionAdapter.bind(_itemStmtCache, it)
                                    _stmt.step()
                                    _stmt.reset()
                                }


                            }
                        }
                }

            }

            3 -> {
                val scope = first as CoroutineScope
                val qsTileTemp = second as QSTileResSw
                val resolutionState = input as ResolutionState

                // The tile update runs in the given scope, so invoke returns without waiting for
                // it.
                scope.launch {
                    qsTileTemp.setTileState(resolutionState)
                }
            }

            else -> {
                val activity = first as MainActivity
                val selectedResolution = second as ResolutionDetails?
                val activatorMessage = input as ActivatorMessage

                // Sets loading to false only when it is still null. A value of true or false is
                // left unchanged.
                activity.viewModel.loading.compareAndSet(null, false)
                activity.run {
                    val app = applicationContext as PixelsApp
                    // The linking runs on the main dispatcher through the application's launch and
                    // gets the selected resolution's name, or null if none is selected.
                    app.launch(
                        Dispatchers.Main){
                        activatorMessage.linkResolutionToDisplay(
                            activity,
                            selectedResolution?.resName
                        )
                    }
                }
            }
        }
        // Every case returns Unit.
        return Unit
    }

}
