/*
 * Stores pizza sizes in the pizza_sizes table through Room and turns rows back into PizzaSizeModel
 * objects. The constructor builds one statement holder for each kind of write, all tied to the
 * same RoomDatabase. Each write method runs its holder inside its own transaction. The two readers
 * return Flows that run their query again whenever Room sees pizza_sizes change, so writes made
 * here reach their collectors. In each bind method the order of the values must match the order of
 * the placeholders in the paired createQuery string.
 */
package com.eldebex.pizza.calculator.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.eldebex.pizza.calculator.model.PizzaSizeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PizzaSizeDao_Impl implements PizzaSizeDao {
  // The database that every adapter and statement below is tied to. It supplies the transactions
  // and the change tracking that the Flows rely on.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PizzaSizeModel> __insertionAdapterOfPizzaSizeModel;

  private final EntityDeletionOrUpdateAdapter<PizzaSizeModel> __deletionAdapterOfPizzaSizeModel;

  private final EntityDeletionOrUpdateAdapter<PizzaSizeModel> __updateAdapterOfPizzaSizeModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPizzeria;

  public PizzaSizeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPizzaSizeModel = new EntityInsertionAdapter<PizzaSizeModel>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is sent as NULL by nullif, so a model with id 0 gets a fresh key from SQLite
        // when id is the integer primary key. Any other id is stored as given. OR ABORT throws on a
        // row that clashes with an existing key, as the plain @Insert declares.
        return "INSERT OR ABORT INTO `pizza_sizes` (`id`,`name`,`size`,`slices`,`enabled`,`pizzeriaId`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PizzaSizeModel value) {
        statement.bindLong(1, value.getId());
        // A null name is stored as SQL NULL; any other name is bound as text.
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        statement.bindLong(3, value.getSize());
        statement.bindLong(4, value.getSlices());
        final int _tmp;
        // Booleans are stored as 1 for true and 0 for false. The readers below turn any nonzero
        // value back into true.
        _tmp = value.getEnabled() ? 1 : 0;
        statement.bindLong(5, _tmp);
        // A null pizzeriaId stays NULL in the row, so the size belongs to no pizzeria and the
        // pizzeriaId queries never match it.
        if (value.getPizzeriaId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getPizzeriaId());
        }
      }
    };
    this.__deletionAdapterOfPizzaSizeModel = new EntityDeletionOrUpdateAdapter<PizzaSizeModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `pizza_sizes` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PizzaSizeModel value) {
        // Only the id is bound, so the row is matched by key alone. The other fields of the model
        // play no part, and an id with no row deletes nothing and raises no error.
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPizzaSizeModel = new EntityDeletionOrUpdateAdapter<PizzaSizeModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT throws on an update that would break a constraint, as the plain @Update
        // declares. An id with no matching row changes nothing.
        return "UPDATE OR ABORT `pizza_sizes` SET `id` = ?,`name` = ?,`size` = ?,`slices` = ?,`enabled` = ?,`pizzeriaId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PizzaSizeModel value) {
        statement.bindLong(1, value.getId());
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        statement.bindLong(3, value.getSize());
        statement.bindLong(4, value.getSlices());
        final int _tmp;
        _tmp = value.getEnabled() ? 1 : 0;
        statement.bindLong(5, _tmp);
        if (value.getPizzeriaId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getPizzeriaId());
        }
        // The id is bound twice, at position 1 for SET and at 7 for WHERE, and both values come
        // from the same getter. A model with id 5 therefore rewrites row 5 and keeps 5 as its key,
        // so an update can never move a row to another id.
        statement.bindLong(7, value.getId());
      }
    };
    // One reusable statement for the bulk delete. Each acquire must be paired with a release so
    // the statement can be handed out again.
    this.__preparedStmtOfDeleteByPizzeria = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pizza_sizes WHERE pizzeriaId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PizzaSizeModel pizzaSize) {
    // Guards against running this blocking write from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPizzaSizeModel.insert(pizzaSize);
      // Commit is marked only after the insert returns. If the adapter throws, this step is
      // skipped and endTransaction in finally rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PizzaSizeModel pizzaSize) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and runs the DELETE. The row count it returns is dropped here, so a
      // model with no matching row goes unnoticed.
      __deletionAdapterOfPizzaSizeModel.handle(pizzaSize);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PizzaSizeModel pizzaSize) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the count of changed rows is not returned to the caller.
      __updateAdapterOfPizzaSizeModel.handle(pizzaSize);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByPizzeria(final int pizzeriaId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPizzeria.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction opens. A NULL pizzeriaId never equals a bound value,
    // so rows without a pizzeria survive this delete.
    _stmt.bindLong(_argIndex, pizzeriaId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release runs in finally after endTransaction, so the statement goes back to its holder
      // even when the delete throws.
      __preparedStmtOfDeleteByPizzeria.release(_stmt);
    }
  }

  @Override
  public Flow<List<PizzaSizeModel>> getAll() {
    // Sorted by name in ascending order. SQLite puts NULL names before all others.
    final String _sql = "SELECT * FROM pizza_sizes ORDER BY name";
    // Acquired once and reused for every run of the query. It is released only when the callable
    // below is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the read is not wrapped in a transaction. The table list tells Room which
    // changes make the Flow query again and emit a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"pizza_sizes"}, new Callable<List<PizzaSizeModel>>() {
      @Override
      public List<PizzaSizeModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run, so the column order of SELECT *
          // does not matter. A missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfSlices = CursorUtil.getColumnIndexOrThrow(_cursor, "slices");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final int _cursorIndexOfPizzeriaId = CursorUtil.getColumnIndexOrThrow(_cursor, "pizzeriaId");
          // The list is sized from the row count, so an empty table yields an empty list, never
          // null.
          final List<PizzaSizeModel> _result = new ArrayList<PizzaSizeModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PizzaSizeModel _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpSize;
            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
            final int _tmpSlices;
            _tmpSlices = _cursor.getInt(_cursorIndexOfSlices);
            final boolean _tmpEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            // Any nonzero stored value counts as enabled: 1 or 2 give true, and 0 gives false.
            _tmpEnabled = _tmp != 0;
            final Integer _tmpPizzeriaId;
            // A NULL pizzeriaId becomes null instead of the 0 that getInt would return, so a size
            // with no pizzeria stays distinct from one in pizzeria 0.
            if(_cursor.isNull(_cursorIndexOfPizzeriaId)) {
              _tmpPizzeriaId = null;
            } else {
              _tmpPizzeriaId = _cursor.getInt(_cursorIndexOfPizzeriaId);
            }
            _item = new PizzaSizeModel(_tmpId,_tmpName,_tmpSize,_tmpSlices,_tmpEnabled,_tmpPizzeriaId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the shared query object to Room's pool once the Flow's callable is collected as
      // garbage.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<PizzaSizeModel>> getByPizzeria(final int pizzeriaId) {
    // Largest size first: sizes 26, 40 and 32 come back as 40, 32 and 26.
    final String _sql = "SELECT * FROM pizza_sizes WHERE pizzeriaId = ? ORDER BY size DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once here, so every later run of this Flow queries the same pizzeria.
    _statement.bindLong(_argIndex, pizzeriaId);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"pizza_sizes"}, new Callable<List<PizzaSizeModel>>() {
      @Override
      public List<PizzaSizeModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfSlices = CursorUtil.getColumnIndexOrThrow(_cursor, "slices");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final int _cursorIndexOfPizzeriaId = CursorUtil.getColumnIndexOrThrow(_cursor, "pizzeriaId");
          final List<PizzaSizeModel> _result = new ArrayList<PizzaSizeModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PizzaSizeModel _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpSize;
            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
            final int _tmpSlices;
            _tmpSlices = _cursor.getInt(_cursorIndexOfSlices);
            final boolean _tmpEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            _tmpEnabled = _tmp != 0;
            final Integer _tmpPizzeriaId;
            if(_cursor.isNull(_cursorIndexOfPizzeriaId)) {
              _tmpPizzeriaId = null;
            } else {
              _tmpPizzeriaId = _cursor.getInt(_cursorIndexOfPizzeriaId);
            }
            _item = new PizzaSizeModel(_tmpId,_tmpName,_tmpSize,_tmpSlices,_tmpEnabled,_tmpPizzeriaId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // No type converters are needed, since each column maps directly to an int, String, boolean or
  // Integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
