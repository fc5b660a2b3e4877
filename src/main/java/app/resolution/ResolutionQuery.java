/*
 * Runs database or string work through one Function1, chosen by kind. For kinds 0 and 1 the
 * argument must be a SQLiteConnection and value is the id bound to the statement; for any other
 * kind the argument is a String that is merged with value. Each database branch prepares a
 * statement and closes it in finally, even when binding or reading throws. Every throwable is
 * rethrown through sneakyThrow, so invoke declares no checked exceptions.
 */
package app.resolution;

import com.brabetra.pixels.data.room.model.ResolutionDetails;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// Shared lambda body: 0 loads a row by id, 1 deletes a row by id, otherwise merges two strings.
public final class ResolutionQuery implements Function1<Object, Object> {
  public final int kind;
  /**
   * Used as the bound id in kinds 0 and 1 and as the second string in the merge.
   */
  public final String value;

  public ResolutionQuery(final String value, final int kind) {
    this.kind = kind;
    this.value = value;
  }

  @Override
  public final Object invoke(final Object p0) {
    try {
      // An argument of the wrong type for the kind fails with a ClassCastException at its cast,
      // and the catch below rethrows it unchanged.
      switch (this.kind) {
        case 0: {
          final String $id = value;
          SQLiteConnection _connection = (SQLiteConnection) p0;
          Intrinsics.checkNotNullParameter(_connection, "_connection");
          String _sql = "SELECT * FROM reso_table WHERE id=?";
          SQLiteStatement _stmt = _connection.prepare(_sql);

          ResolutionDetails _result;
          try {
            _stmt.bindText(1, $id);
            // SELECT * fixes no column order, so each index is looked up by name.
            // getColumnIndexOrThrow throws if a column such as enableSc is missing, for example on
            // a table that has not yet run the matching ResolutionMigration step.
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfResHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resHeight");
            int _columnIndexOfResWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resWidth");
            int _columnIndexOfResName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resName");
            int _columnIndexOfHighestHz = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "highestHz");
            int _columnIndexOfIsStock = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isStock");
            int _columnIndexOfDpi = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dpi");
            int _columnIndexOfEnableQs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "enableQs");
            int _columnIndexOfIsTested = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isTested");
            int _columnIndexOfIsCoverScreen = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCoverScreen");
            int _columnIndexOfEnableSc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "enableSc");
            // Only the first row is read and any further match is ignored; step returning false
            // means no row has that id, so the result is null.
            if (_stmt.step()) {
              String _tmpId = _stmt.getText(_columnIndexOfId);
              Float _tmpResHeight;
              if (_stmt.isNull(_columnIndexOfResHeight)) {
                _tmpResHeight = null;
              } else {
                // The REAL value comes back as a double and is narrowed to float, reversing the
                // widening done in ResolutionDetailsBinder.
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
                _tmpResName = _stmt.getText(_columnIndexOfResName);
              }

              Float _tmpHighestHz;
              if (_stmt.isNull(_columnIndexOfHighestHz)) {
                _tmpHighestHz = null;
              } else {
                _tmpHighestHz = (float) _stmt.getDouble(_columnIndexOfHighestHz);
              }

              // Any nonzero value counts as true, but the long is cast to int first, so 4294967296
              // becomes 0 and reads as false.
              boolean _tmpIsStock = (int) _stmt.getLong(_columnIndexOfIsStock) != 0;
              String _tmpDpi;
              if (_stmt.isNull(_columnIndexOfDpi)) {
                _tmpDpi = null;
              } else {
                _tmpDpi = _stmt.getText(_columnIndexOfDpi);
              }

              boolean _tmpEnableQs = (int) _stmt.getLong(_columnIndexOfEnableQs) != 0;
              boolean _tmpIsTested = (int) _stmt.getLong(_columnIndexOfIsTested) != 0;
              boolean _tmpIsCoverScreen = (int) _stmt.getLong(_columnIndexOfIsCoverScreen) != 0;
              boolean _tmpEnableSc = (int) _stmt.getLong(_columnIndexOfEnableSc) != 0;
              // The arguments follow the same column order that ResolutionDetailsBinder uses for
              // its INSERT.
              _result = new ResolutionDetails(_tmpId, _tmpResHeight, _tmpResWidth, _tmpResName, _tmpHighestHz, _tmpIsStock, _tmpDpi, _tmpEnableQs, _tmpIsTested, _tmpIsCoverScreen, _tmpEnableSc);
            } else {
              _result = null;
            }
          } finally {
            _stmt.close();
          }

          return _result;
        }
        case 1: {
          final String $id = value;
          SQLiteConnection _connection = (SQLiteConnection) p0;
          Intrinsics.checkNotNullParameter(_connection, "_connection");
          String _sql = "DELETE FROM reso_table WHERE id=?";
          SQLiteStatement _stmt = _connection.prepare(_sql);

          try {
            _stmt.bindText(1, $id);
            // One step executes the delete; an id with no matching row changes nothing and still
            // returns Unit.
            _stmt.step();
          } finally {
            _stmt.close();
          }

          return Unit.INSTANCE;
        }
        default: {
          // A non-String argument fails at this cast, and a null one is rejected by the check
          // below.
          String it = (String) p0;
          Intrinsics.checkNotNullParameter(it, "it");
          // isBlank is true for an empty string or one made only of whitespace.
          boolean blank = StringsKt.isBlank(it);
          String other = value;
          // This branch runs when p0 is blank. On equal lengths p0 is kept, so "ab" against
          // "cd" yields "ab".
          if (blank) {
            // keep the longer of the two
            if (it.length() < other.length()) {
              // For example, "" against "abc" gives "abc", while "   " against "ab" keeps "   ".
              it = other;
            }
          } else {
            // Non-blank input is appended after value, so value "a" and an argument "b" give "ab".
            it = Intrinsics.stringPlus(other, it);
          }
          return it;
        }
      }
    } catch (Throwable thrown) {
      // Every throwable, checked or not, leaves with its original type and stack.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions (e.g. from close()) without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
    // return type only lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }
}
