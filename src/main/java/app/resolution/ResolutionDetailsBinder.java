/*
 * Maps one ResolutionDetails onto the eleven positional parameters of an insert into reso_table,
 * for use by Room insert adapters. kind is fixed at construction and chooses only the SQL text in
 * createQuery. ResolutionDao builds kind 0 for its insertion adapter and kind 1 for the insert
 * half of its upsert. The parameter positions used in bind must stay in step with the column list
 * in createQuery, since both kinds share the same binding.
 */
package app.resolution;

import com.brabetra.pixels.data.room.model.ResolutionDetails;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.internal.Intrinsics;

public final class ResolutionDetailsBinder extends EntityInsertAdapter<ResolutionDetails> {
  /**
   * Read only in createQuery and in bind's switch, and never changed after construction; any value
   * other than 0 gets the plain INSERT and the default binding branch.
   */
  public final int kind;

  public ResolutionDetailsBinder(final int kind) {
    this.kind = kind;
  }

  // Kind 0 replaces a row with the same id; kind 1 fails on it, so the upsert can update instead.
  @Override
  protected final String createQuery() {
    if (this.kind == 0) {
      return "INSERT OR REPLACE INTO `reso_table` (`id`,`resHeight`,`resWidth`,`resName`,`highestHz`,`isStock`,`dpi`,`enableQs`,`isTested`,`isCoverScreen`,`enableSc`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }
    return "INSERT INTO `reso_table` (`id`,`resHeight`,`resWidth`,`resName`,`highestHz`,`isStock`,`dpi`,`enableQs`,`isTested`,`isCoverScreen`,`enableSc`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  // Binds all columns of reso_table; both kinds bind the same way.
  @Override
  public final void bind(final SQLiteStatement statement, final ResolutionDetails p0) {
    switch (this.kind) {
      case 0: {
        final ResolutionDetails entity = (ResolutionDetails) p0;
        // Only statement is checked, before anything is bound; a null entity fails with a
        // NullPointerException at getId instead.
        Intrinsics.checkNotNullParameter(statement, "statement");
        // Position 1 is id, the first column in the list, and it is bound with no null branch,
        // unlike the nullable columns after it.
        statement.bindText(1, entity.getId());
        final Float resHeight = entity.getResHeight();
        if (resHeight == null) {
          statement.bindNull(2);
        } else {
          // The Float widens to double for bindDouble, so 1080f is stored as 1080.0;
          // ResolutionQuery narrows it back to float when reading.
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
        // Booleans are stored as 1 or 0 in INTEGER columns; ResolutionQuery turns any nonzero
        // value back into true.
        final long _tmp = entity.isStock() ? 1L : 0L;
        statement.bindLong(6, _tmp);
        // dpi is a String, so it goes into a text column, not a numeric one, and null is kept as
        // SQL NULL.
        final String dpi = entity.getDpi();
        if (dpi == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, dpi);
        }
        final long _tmp_1 = entity.getEnableQs() ? 1L : 0L;
        statement.bindLong(8, _tmp_1);
        final long _tmp_2 = entity.isTested() ? 1L : 0L;
        statement.bindLong(9, _tmp_2);
        final long _tmp_3 = entity.isCoverScreen() ? 1L : 0L;
        statement.bindLong(10, _tmp_3);
        final long _tmp_4 = entity.getEnableSc() ? 1L : 0L;
        statement.bindLong(11, _tmp_4);
        return;
      }
      // Every kind other than 0 lands here, including 1. The body matches case 0 step for step, so
      // a change to the columns must be made in both branches.
      default: {
        final ResolutionDetails entity = (ResolutionDetails) p0;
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
        final long _tmp = entity.isStock() ? 1L : 0L;
        statement.bindLong(6, _tmp);
        final String dpi = entity.getDpi();
        if (dpi == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, dpi);
        }
        final long _tmp_1 = entity.getEnableQs() ? 1L : 0L;
        statement.bindLong(8, _tmp_1);
        final long _tmp_2 = entity.isTested() ? 1L : 0L;
        statement.bindLong(9, _tmp_2);
        final long _tmp_3 = entity.isCoverScreen() ? 1L : 0L;
        statement.bindLong(10, _tmp_3);
        final long _tmp_4 = entity.getEnableSc() ? 1L : 0L;
        statement.bindLong(11, _tmp_4);
        return;
      }
    }
  }
}
