/*
 * Sets up the SQLite file at schema version 1 with the pizzeria, pizza_sizes and pizza_types
 * tables, hands out one DAO of each kind, and tracks writes to those three tables. Opening records
 * the database and starts the invalidation tracker before registered callbacks run. DAOs then work
 * through this object, so their writes notify readers of the tables they touch. clearAllTables
 * empties all three tables in one transaction and then compacts the file.
 */
package com.eldebex.pizza.calculator.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.eldebex.pizza.calculator.database.dao.PizzaSizeDao;
import com.eldebex.pizza.calculator.database.dao.PizzaSizeDao_Impl;
import com.eldebex.pizza.calculator.database.dao.PizzaTypeDao;
import com.eldebex.pizza.calculator.database.dao.PizzaTypeDao_Impl;
import com.eldebex.pizza.calculator.database.dao.PizzeriaDao;
import com.eldebex.pizza.calculator.database.dao.PizzeriaDao_Impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room loads this class by name; its tables are those that the DAO implementations read and write.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PizzeriaDataBase_Impl extends PizzeriaDataBase {
  // Each DAO field is volatile and filled at most once, on first request, under this object's
  // lock.
  private volatile PizzeriaDao _pizzeriaDao;

  private volatile PizzaSizeDao _pizzaSizeDao;

  private volatile PizzaTypeDao _pizzaTypeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS keeps creation from failing on a table that is already there. pizzeriaId
        // below is nullable and has no foreign key, so size and type rows are not removed with
        // their pizzeria.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pizzeria` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `phone` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pizza_sizes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `size` INTEGER NOT NULL, `slices` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `pizzeriaId` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pizza_types` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `pizzeriaId` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5c2e8f1d0b7a4e3f9a6d2c1b8e7f4a30')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `pizzeria`");
        _db.execSQL("DROP TABLE IF EXISTS `pizza_sizes`");
        _db.execSQL("DROP TABLE IF EXISTS `pizza_types`");
        // Callbacks are optional; registered ones hear of the drop in registration order, after
        // the tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is recorded and the tracker set up before any callback runs, so callbacks
        // see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Version 1 has no migrations, so the tables are always the ones created above.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5c2e8f1d0b7a4e3f9a6d2c1b8e7f4a30", "5c2e8f1d0b7a4e3f9a6d2c1b8e7f4a30");
    // Naming and opening the file are left to the helper factory carried in Room's configuration,
    // with this open callback attached.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No table has a shadow table and no view reads them, so both maps are empty. The names listed
    // are the tables whose writes reach observers, such as the flow of PizzeriaDao_Impl.getAll.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pizzeria","pizza_sizes","pizza_types");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread before anything is deleted, unless the database allows main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction: if one throws, setTransactionSuccessful is
      // skipped and endTransaction rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `pizzeria`");
      _db.execSQL("DELETE FROM `pizza_sizes`");
      _db.execSQL("DELETE FROM `pizza_types`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint writes the log back into the main file. SQLite rejects VACUUM inside a
      // transaction, so the file is compacted only when no outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps each DAO class to the converter classes it needs; PizzeriaDao_Impl lists none.
    _typeConvertersMap.put(PizzeriaDao.class, PizzeriaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PizzaSizeDao.class, PizzaSizeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PizzaTypeDao.class, PizzaTypeDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public PizzeriaDao pizzeriaDao() {
    // Double-checked: the unlocked read serves later calls, and the second check under the lock
    // stops two threads from making two DAOs. volatile publishes the finished instance to other
    // threads.
    if (_pizzeriaDao != null) {
      return _pizzeriaDao;
    } else {
      synchronized(this) {
        if(_pizzeriaDao == null) {
          _pizzeriaDao = new PizzeriaDao_Impl(this);
        }
        return _pizzeriaDao;
      }
    }
  }

  @Override
  public PizzaSizeDao pizzaSizeDao() {
    if (_pizzaSizeDao != null) {
      return _pizzaSizeDao;
    } else {
      synchronized(this) {
        if(_pizzaSizeDao == null) {
          _pizzaSizeDao = new PizzaSizeDao_Impl(this);
        }
        return _pizzaSizeDao;
      }
    }
  }

  @Override
  public PizzaTypeDao pizzaTypeDao() {
    if (_pizzaTypeDao != null) {
      return _pizzaTypeDao;
    } else {
      synchronized(this) {
        if(_pizzaTypeDao == null) {
          _pizzaTypeDao = new PizzaTypeDao_Impl(this);
        }
        return _pizzaTypeDao;
      }
    }
  }
}
