package app.binding;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.brabetra.pixels.data.room.model.ResolutionDetails;

import kotlin.jvm.internal.Intrinsics;

/**
 * Update half of the reso_table upsert: rewrites every column of the row whose id matches.
 * Positions 1 to 11 follow the columns as ResolutionDetailsBinder binds them; 12 is the id of the
 * WHERE clause.
 */
public final class Key extends EntityDeleteOrUpdateAdapter<ResolutionDetails> {
  @Override
  protected final String createQuery() {
    return "UPDATE `reso_table` SET `id` = ?,`resHeight` = ?,`resWidth` = ?,`resName` = ?,`highestHz` = ?,`isStock` = ?,`dpi` = ?,`enableQs` = ?,`isTested` = ?,`isCoverScreen` = ?,`enableSc` = ? WHERE `id` = ?";
  }

  @Override
  public final void bind(final SQLiteStatement statement, final ResolutionDetails entity) {
    Intrinsics.checkNotNullParameter(statement, "statement");
    statement.bindText(1, entity.getId());
    final Float resHeight = entity.getResHeight();
    if (resHeight == null) {
      statement.bindNull(2);
    } else {
      statement.bindDouble(2, resHeight.floatValue());
    }
    final Float resWidth = entity.getResWidth();
    if (resWidth == null) {
      statement.bindNull(3);
    } else {
      statement.bindDouble(3, resWidth.floatValue());
    }
    final String resName = entity.getResName();
    if (resName == null) {
      statement.bindNull(4);
    } else {
      statement.bindText(4, resName);
    }
    final Float highestHz = entity.getHighestHz();
    if (highestHz == null) {
      statement.bindNull(5);
    } else {
      statement.bindDouble(5, highestHz.floatValue());
    }
    statement.bindLong(6, entity.isStock() ? 1L : 0L);
    final String dpi = entity.getDpi();
    if (dpi == null) {
      statement.bindNull(7);
    } else {
      statement.bindText(7, dpi);
    }
    statement.bindLong(8, entity.getEnableQs() ? 1L : 0L);
    statement.bindLong(9, entity.isTested() ? 1L : 0L);
    statement.bindLong(10, entity.isCoverScreen() ? 1L : 0L);
    statement.bindLong(11, entity.getEnableSc() ? 1L : 0L);
    statement.bindText(12, entity.getId());
  }
}
