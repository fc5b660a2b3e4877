package app.binding;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import app.resolution.ResolutionDetailsBinder;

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
    new ResolutionDetailsBinder(0).bind(statement, entity);
    statement.bindText(12, entity.getId());
  }
}
