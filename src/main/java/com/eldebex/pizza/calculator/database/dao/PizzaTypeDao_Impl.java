/*
 * Stores pizza types in the pizza_types table through Room and rebuilds them as PizzaTypeModel
 * objects. It follows the same pattern as the size DAO, with one insert, delete and update holder
 * built in the constructor and a shared statement for deleting every row of one pizzeria. Each
 * write runs in its own transaction, and both readers are Flows that run their query again
 * whenever pizza_types changes. Values must be bound in the same order as the placeholders in each
 * query.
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

import com.eldebex.pizza.calculator.model.PizzaTypeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PizzaTypeDao_Impl implements PizzaTypeDao {
  // The database that supplies the transactions for the writes and the change notices that drive
  // the Flows.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PizzaTypeModel> __insertionAdapterOfPizzaTypeModel;

  private final EntityDeletionOrUpdateAdapter<PizzaTypeModel> __deletionAdapterOfPizzaTypeModel;

  private final EntityDeletionOrUpdateAdapter<PizzaTypeModel> __updateAdapterOfPizzaTypeModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPizzeria;

  public PizzaTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPizzaTypeModel = new EntityInsertionAdapter<PizzaTypeModel>(__db) {
      @Override
      public String createQuery() {
        // nullif stores an id of 0 as NULL, so such a model gets a fresh key when id is the
        // integer primary key. OR ABORT throws on a clashing row.
        return "INSERT OR ABORT INTO `pizza_types` (`id`,`name`,`enabled`,`pizzeriaId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PizzaTypeModel value) {
        statement.bindLong(1, value.getId());
        // A null name becomes SQL NULL in the row.
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        final int _tmp;
        // enabled is stored as 1 or 0. The readers treat any nonzero value as true.
        _tmp = value.getEnabled() ? 1 : 0;
        statement.bindLong(3, _tmp);
        // With no pizzeria, the column is left NULL, and neither deleteByPizzeria nor
        // getByPizzeria will ever match the row.
        if (value.getPizzeriaId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.getPizzeriaId());
        }
      }
    };
    this.__deletionAdapterOfPizzaTypeModel = new EntityDeletionOrUpdateAdapter<PizzaTypeModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `pizza_types` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PizzaTypeModel value) {
        // The row is matched by id alone. A model whose id has no row deletes nothing and raises
        // no error.
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPizzaTypeModel = new EntityDeletionOrUpdateAdapter<PizzaTypeModel>(__db) {
      @Override
      public String createQuery() {
        // A constraint clash throws. An id with no row leaves the table unchanged.
        return "UPDATE OR ABORT `pizza_types` SET `id` = ?,`name` = ?,`enabled` = ?,`pizzeriaId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PizzaTypeModel value) {
        statement.bindLong(1, value.getId());
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        final int _tmp;
        _tmp = value.getEnabled() ? 1 : 0;
        statement.bindLong(3, _tmp);
        if (value.getPizzeriaId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.getPizzeriaId());
        }
        // The WHERE id repeats the SET id from the same getter. A model with id 3 therefore
        // updates row 3 and leaves its key at 3.
        statement.bindLong(5, value.getId());
      }
    };
    // Reusable delete statement shared by calls. acquire and release must stay paired.
    this.__preparedStmtOfDeleteByPizzeria = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pizza_types WHERE pizzeriaId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PizzaTypeModel pizzaType) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, commit is never marked, and endTransaction rolls the insert back.
      __insertionAdapterOfPizzaTypeModel.insert(pizzaType);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PizzaTypeModel pizzaType) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row count from handle is not passed back, so callers cannot tell whether a row was
      // removed.
      __deletionAdapterOfPizzaTypeModel.handle(pizzaType);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PizzaTypeModel pizzaType) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An update that matches no row still completes and commits.
      __updateAdapterOfPizzaTypeModel.handle(pizzaType);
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
    // Bound before the transaction starts. Rows whose pizzeriaId is NULL are not removed, since
    // NULL never equals a bound value.
    _stmt.bindLong(_argIndex, pizzeriaId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, after the transaction ends, so the holder gets its statement back
      // even on failure.
      __preparedStmtOfDeleteByPizzeria.release(_stmt);
    }
  }

  @Override
  public Flow<List<PizzaTypeModel>> getAll() {
    // Ascending by name, with any NULL names first in SQLite's order.
    final String _sql = "SELECT * FROM pizza_types ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room queries again and emits a new list each time pizza_types changes. The single query
    // object acquired above is reused for every run.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"pizza_types"}, new Callable<List<PizzaTypeModel>>() {
      @Override
      public List<PizzaTypeModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name on each run, and a missing one throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final int _cursorIndexOfPizzeriaId = CursorUtil.getColumnIndexOrThrow(_cursor, "pizzeriaId");
          // An empty table yields an empty list.
          final List<PizzaTypeModel> _result = new ArrayList<PizzaTypeModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PizzaTypeModel _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            // 0 reads as false and any other value reads as true.
            _tmpEnabled = _tmp != 0;
            final Integer _tmpPizzeriaId;
            // A NULL pizzeriaId is kept as null rather than read as 0.
            if(_cursor.isNull(_cursorIndexOfPizzeriaId)) {
              _tmpPizzeriaId = null;
            } else {
              _tmpPizzeriaId = _cursor.getInt(_cursorIndexOfPizzeriaId);
            }
            _item = new PizzaTypeModel(_tmpId,_tmpName,_tmpEnabled,_tmpPizzeriaId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object goes back to the pool only when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<PizzaTypeModel>> getByPizzeria(final int pizzeriaId) {
    // Names run in descending order here, unlike getAll, so "Margherita" comes before "Calzone".
    // In SQLite, NULL names come last in this order.
    final String _sql = "SELECT * FROM pizza_types WHERE pizzeriaId = ? ORDER BY name DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The pizzeria id is fixed when the Flow is created and reused on every run.
    _statement.bindLong(_argIndex, pizzeriaId);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"pizza_types"}, new Callable<List<PizzaTypeModel>>() {
      @Override
      public List<PizzaTypeModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final int _cursorIndexOfPizzeriaId = CursorUtil.getColumnIndexOrThrow(_cursor, "pizzeriaId");
          final List<PizzaTypeModel> _result = new ArrayList<PizzaTypeModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PizzaTypeModel _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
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
            _item = new PizzaTypeModel(_tmpId,_tmpName,_tmpEnabled,_tmpPizzeriaId);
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

  // No type converters are needed, because each field is an int, String, boolean or Integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
