package app.resolution;

import com.brabetra.pixels.data.room.model.ResolutionDetails;

import df.j;

import o9.n_2;

/**
 * Positions 1 to 11 follow id, resHeight, resWidth, resName, highestHz, isStock, dpi, enableQs,
 * isTested, isCoverScreen, enableSc. This is the same set of columns ResolutionQuery reads, so
 * adding a column means changing both cases and the query.
 */
public final class ResolutionDetailsBinder extends n_2 {
  public final int kind;

  public ResolutionDetailsBinder(final int kind) {
    this.kind = kind;
  }

  // Binds all columns of reso_table; both kinds bind the same way.
  public final void T(final f3.c_2 statement, final Object p0) {
    // ResolutionDao uses kind 0 for inserts and kind 1 for upserts. Any nonzero kind lands in
    // default, so the two branches must stay identical.
    switch (this.kind) {
      case 0: {
        final ResolutionDetails entity = (ResolutionDetails) p0;
        j.f(statement, "statement");
        // id has no null branch, unlike the nullable Float and String fields after it.
        statement.u(1, entity.getId());
        final Float resHeight = entity.getResHeight();
        if (resHeight == null) {
          statement.d(2);
        } else {
          statement.a(2, resHeight.floatValue());
        }
        final Float resWidth = entity.getResWidth();
        if (resWidth == null) {
          statement.d(3);
        } else {
          statement.a(3, resWidth.floatValue());
        }
        final String resName = entity.getResName();
        if (resName == null) {
          statement.d(4);
        } else {
          statement.u(4, resName);
        }
        final Float highestHz = entity.getHighestHz();
        if (highestHz == null) {
          statement.d(5);
        } else {
          statement.a(5, highestHz.floatValue());
        }
        // Flags are stored as 1 or 0, which ResolutionQuery reads back with a nonzero test.
        final long _tmp = entity.isStock() ? 1L : 0L;
        statement.b(6, _tmp);
        final String dpi = entity.getDpi();
        if (dpi == null) {
          statement.d(7);
        } else {
          statement.u(7, dpi);
        }
        final long _tmp_1 = entity.getEnableQs() ? 1L : 0L;
        statement.b(8, _tmp_1);
        final long _tmp_2 = entity.isTested() ? 1L : 0L;
        statement.b(9, _tmp_2);
        final long _tmp_3 = entity.isCoverScreen() ? 1L : 0L;
        statement.b(10, _tmp_3);
        final long _tmp_4 = entity.getEnableSc() ? 1L : 0L;
        statement.b(11, _tmp_4);
        return;
      }
      default: {
        final ResolutionDetails entity = (ResolutionDetails) p0;
        j.f(statement, "statement");
        statement.u(1, entity.getId());
        final Float resHeight = entity.getResHeight();
        if (resHeight == null) {
          statement.d(2);
        } else {
          statement.a(2, resHeight.floatValue());
        }
        final Float resWidth = entity.getResWidth();
        if (resWidth == null) {
          statement.d(3);
        } else {
          statement.a(3, resWidth.floatValue());
        }
        final String resName = entity.getResName();
        if (resName == null) {
          statement.d(4);
        } else {
          statement.u(4, resName);
        }
        final Float highestHz = entity.getHighestHz();
        if (highestHz == null) {
          statement.d(5);
        } else {
          statement.a(5, highestHz.floatValue());
        }
        final long _tmp = entity.isStock() ? 1L : 0L;
        statement.b(6, _tmp);
        final String dpi = entity.getDpi();
        if (dpi == null) {
          statement.d(7);
        } else {
          statement.u(7, dpi);
        }
        final long _tmp_1 = entity.getEnableQs() ? 1L : 0L;
        statement.b(8, _tmp_1);
        final long _tmp_2 = entity.isTested() ? 1L : 0L;
        statement.b(9, _tmp_2);
        final long _tmp_3 = entity.isCoverScreen() ? 1L : 0L;
        statement.b(10, _tmp_3);
        final long _tmp_4 = entity.getEnableSc() ? 1L : 0L;
        statement.b(11, _tmp_4);
        return;
      }
    }
  }
}
