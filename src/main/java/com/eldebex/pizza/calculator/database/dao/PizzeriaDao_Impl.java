/*
 * Maps PizzeriaModel to rows of the pizzeria table through the RoomDatabase passed in. Insert,
 * delete and update each bind the model to a prepared statement from their adapter, inside a
 * transaction of their own. getAll gives a flow that re-reads the whole table whenever a write to
 * pizzeria is reported to Room's tracker.
 */
package com.eldebex.pizza.calculator.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.eldebex.pizza.calculator.model.PizzeriaModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PizzeriaDao_Impl implements PizzeriaDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PizzeriaModel> __insertionAdapterOfPizzeriaModel;

  private final EntityDeletionOrUpdateAdapter<PizzeriaModel> __deletionAdapterOfPizzeriaModel;

  private final EntityDeletionOrUpdateAdapter<PizzeriaModel> __updateAdapterOfPizzeriaModel;

  public PizzeriaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPizzeriaModel = new EntityInsertionAdapter<PizzeriaModel>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is sent as NULL, so SQLite gives the new row its key.
        return "INSERT OR ABORT INTO `pizzeria` (`id`,`name`,`phone`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PizzeriaModel value) {
        // Indices follow the placeholders: id, the non-null name, then phone, which is bound as
        // SQL NULL when absent since the column allows it.
        statement.bindLong(1, value.getId());
        statement.bindString(2, value.getName());
        if (value.getPhone() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getPhone());
        }
      }
    };
    this.__deletionAdapterOfPizzeriaModel = new EntityDeletionOrUpdateAdapter<PizzeriaModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `pizzeria` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PizzeriaModel value) {
        // Only the id is bound, so a model that matches no row deletes nothing and raises no
        // error.
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPizzeriaModel = new EntityDeletionOrUpdateAdapter<PizzeriaModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `pizzeria` SET `id` = ?,`name` = ?,`phone` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PizzeriaModel value) {
        // The id is bound as the new value and again as the WHERE key, so the row is found by the
        // model's id and keeps it.
        statement.bindLong(1, value.getId());
        statement.bindString(2, value.getName());
        if (value.getPhone() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getPhone());
        }
        statement.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public void insert(final PizzeriaModel pizzeria) {
    // Refused inside a suspending transaction. Otherwise a throwing adapter skips
    // setTransactionSuccessful, so endTransaction rolls the write back; delete and update follow
    // the same pattern.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With OR ABORT, a nonzero id that already exists makes the insert fail, and the exception
      // leaves this method.
      __insertionAdapterOfPizzeriaModel.insert(pizzeria);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PizzeriaModel pizzeria) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPizzeriaModel.handle(pizzeria);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PizzeriaModel pizzeria) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPizzeriaModel.handle(pizzeria);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<PizzeriaModel>> getAll() {
    final String _sql = "SELECT * FROM pizzeria";
    // The query takes no arguments and serves every emission, so it goes back to Room's pool only
    // when the callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false reads outside a transaction; the table name tells the tracker which writes start a new
    // read.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"pizzeria"}, new Callable<List<PizzeriaModel>>() {
      @Override
      public List<PizzeriaModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Positions are looked up by name on each read and throw if a column is missing, so
          // SELECT * works whatever the column order.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final List<PizzeriaModel> _result = new ArrayList<PizzeriaModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            // An empty table gives an empty list; a NULL phone stays null in the model.
            _result.add(new PizzeriaModel(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName), _tmpPhone));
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

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, so the database's converter map gets an empty list for this
    // DAO.
    return Collections.emptyList();
  }
}
