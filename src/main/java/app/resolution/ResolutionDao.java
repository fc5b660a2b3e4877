/*
 * Writes ResolutionDetails rows into reso_table through a Room database. The constructor builds
 * the binders, and upsert runs the upsert adapter inside a suspending write transaction.
 */
package app.resolution;

import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import app.binding.Key;

import com.brabetra.pixels.data.room.model.ResolutionDetails;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ResolutionDao {
  public final RoomDatabase database;
  public final ResolutionDetailsBinder insertionAdapter;
  public final EntityUpsertAdapter<ResolutionDetails> upsertionAdapter;

  public ResolutionDao(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new ResolutionDetailsBinder(0);
    // The binder of kind 1 supplies the plain INSERT, and the Key instance is passed as the
    // adapter that Room's EntityUpsertAdapter uses when that insert hits a conflict.
    this.upsertionAdapter = new EntityUpsertAdapter<>(new ResolutionDetailsBinder(1), new Key());
  }

  public Object upsert(final ResolutionDetails[] reso, final Continuation<? super Unit> $completion) {
    // The false flag marks the work as not read-only and the true flag wraps it in a transaction,
    // so the rows in reso are written as one unit.
    return DBUtil.performSuspending(database, false, true, (_connection) -> {
      upsertionAdapter.upsert(_connection, reso);
      return Unit.INSTANCE;
    }, $completion);
  }
}
