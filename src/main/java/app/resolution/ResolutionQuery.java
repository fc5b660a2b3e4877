package app.resolution;

import com.brabetra.pixels.data.room.model.ResolutionDetails;

import df.j;

import o9.r_2;

import oe.n_2;

import vh.o_2;

// Shared lambda body: 0 loads a row by id, 1 deletes a row by id, otherwise merges two strings.
public final class ResolutionQuery implements cf.b_2 {
  public final int kind;
  public final String value;

  public ResolutionQuery(final String value, final int kind) {
    this.kind = kind;
    this.value = value;
  }

  @Override
  public final Object h(final Object p0) {
    // Any throwable, checked ones included, leaves through sneakyThrow unchanged rather than
    // wrapped.
    try {
      switch (this.kind) {
        case 0: {
          // For kinds 0 and 1 value is the row id; in the default branch it is the second string.
          final String $id = value;
          f3.a_2 _connection = (f3.a_2) p0;
          j.f(_connection, "_connection");
          String _sql = "SELECT * FROM reso_table WHERE id=?";
          f3.c_2 _stmt = _connection.Q(_sql);

          ResolutionDetails _result;
          try {
            _stmt.u(1, $id);
            // Indexes are taken by column name, so the column order of SELECT * does not matter
            // here.
            int _columnIndexOfId = r_2.i(_stmt, "id");
            int _columnIndexOfResHeight = r_2.i(_stmt, "resHeight");
            int _columnIndexOfResWidth = r_2.i(_stmt, "resWidth");
            int _columnIndexOfResName = r_2.i(_stmt, "resName");
            int _columnIndexOfHighestHz = r_2.i(_stmt, "highestHz");
            int _columnIndexOfIsStock = r_2.i(_stmt, "isStock");
            int _columnIndexOfDpi = r_2.i(_stmt, "dpi");
            int _columnIndexOfEnableQs = r_2.i(_stmt, "enableQs");
            int _columnIndexOfIsTested = r_2.i(_stmt, "isTested");
            int _columnIndexOfIsCoverScreen = r_2.i(_stmt, "isCoverScreen");
            int _columnIndexOfEnableSc = r_2.i(_stmt, "enableSc");
            // When no row matches the id, the result is null rather than an exception.
            if (_stmt.P()) {
              String _tmpId = _stmt.H(_columnIndexOfId);
              Float _tmpResHeight;
              if (_stmt.isNull(_columnIndexOfResHeight)) {
                _tmpResHeight = null;
              } else {
                _tmpResHeight = (float) _stmt.getDouble(_columnIndexOfResHeight);
              }

              Float _tmpResWidth;
              if (_stmt.isNull(_columnIndexOfResWidth)) {
                _tmpResWidth = null;
              } else {
                _tmpResWidth = (float) _stmt.getDouble(_columnIndexOfResWidth);
              }

              String _tmpResName;
              if (_stmt.isNull(_columnIndexOfResName)) {
                _tmpResName = null;
              } else {
                _tmpResName = _stmt.H(_columnIndexOfResName);
              }

              Float _tmpHighestHz;
              if (_stmt.isNull(_columnIndexOfHighestHz)) {
                _tmpHighestHz = null;
              } else {
                _tmpHighestHz = (float) _stmt.getDouble(_columnIndexOfHighestHz);
              }

              // Flag columns get no null check, and any nonzero stored value reads as true.
              boolean _tmpIsStock = (int) _stmt.getLong(_columnIndexOfIsStock) != 0;
              String _tmpDpi;
              if (_stmt.isNull(_columnIndexOfDpi)) {
                _tmpDpi = null;
              } else {
                _tmpDpi = _stmt.H(_columnIndexOfDpi);
              }

              boolean _tmpEnableQs = (int) _stmt.getLong(_columnIndexOfEnableQs) != 0;
              boolean _tmpIsTested = (int) _stmt.getLong(_columnIndexOfIsTested) != 0;
              boolean _tmpIsCoverScreen = (int) _stmt.getLong(_columnIndexOfIsCoverScreen) != 0;
              boolean _tmpEnableSc = (int) _stmt.getLong(_columnIndexOfEnableSc) != 0;
              _result = new ResolutionDetails(_tmpId, _tmpResHeight, _tmpResWidth, _tmpResName, _tmpHighestHz, _tmpIsStock, _tmpDpi, _tmpEnableQs, _tmpIsTested, _tmpIsCoverScreen, _tmpEnableSc);
            } else {
              _result = null;
            }
          } finally {
            // Closed in finally so the statement is released even if binding or reading throws.
            _stmt.close();
          }

          return _result;
        }
        case 1: {
          final String $id = value;
          f3.a_2 _connection = (f3.a_2) p0;
          j.f(_connection, "_connection");
          String _sql = "DELETE FROM reso_table WHERE id=?";
          f3.c_2 _stmt = _connection.Q(_sql);

          try {
            _stmt.u(1, $id);
            _stmt.P();
          } finally {
            _stmt.close();
          }

          // The same constant comes back whether or not a row matched the id.
          return n_2.a;
        }
        default: {
          String it = (String) p0;
          j.f(it, "it");
          boolean blank = o_2.q0(it);
          String other = value;
          // This branch runs when q0 holds for p0. On equal lengths p0 is kept, so "ab" against
          // "cd" yields "ab".
          if (blank) {
            // keep the longer of the two
            if (it.length() < other.length()) {
              it = other;
            }
          } else {
            // value goes first and p0 second; swapping them changes the call.
            it = m.a_2.l(other, it);
          }
          return it;
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions (e.g. from close()) without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    // The cast is unchecked and erased, so the original throwable is thrown as is; the return type
    // only lets callers write throw.
    throw (T) thrown;
  }
}
