/*
 * Room-generated implementation of EpgDatabase over the single table welviDor. The open helper
 * builds the schema on creation and checks the on-disk columns on open. The invalidation tracker
 * watches that table for observers. The DAO is created lazily and shared, and clearAllTables
 * empties the table and compacts the file.
 */
package com.soldatec.android.streaming.data.source.local;

import android.content.Context;

import epgdata.EpgEventDao;
import epgdata.EpgEventDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class EpgDatabase_Impl extends EpgDatabase {
   public static final int ZERO;
   /**
    * Volatile so the unlocked read in epgDao sees a fully built DAO published by another thread.
    */
   public volatile EpgEventDaoImpl epgDaoInstance;

   static {
      ZERO = 0;
   }

   @Override
   public final void clearAllTables() {
      // Throws when called on the main thread, because the delete and VACUUM below do blocking
      // disk work.
      super.assertNotMainThread();
      SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
      try {
         super.beginTransaction();
         // Deletes every row in one transaction so a failure leaves the table untouched.
         db.execSQL("DELETE FROM `welviDor`");
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
         // Runs after endTransaction, because SQLite rejects VACUUM inside a transaction. The
         // inTransaction check skips VACUUM when an outer transaction is still open.
         db.query("PRAGMA wal_checkpoint(FULL)").close();
         if (!db.inTransaction()) {
            db.execSQL("VACUUM");
         }
      }
   }

   @Override
   public final InvalidationTracker createInvalidationTracker() {
      HashMap shadowTables = new HashMap(0);
      HashMap viewTables = new HashMap(0);
      // There are no shadow or view tables, so only changes to welviDor notify observers.
      return new InvalidationTracker(this, shadowTables, viewTables, "welviDor");
   }

   @Override
   public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
      // Schema version 1. The two hashes after the delegate are what Room compares with the
      // identity hash stored in the file.
      RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
         @Override
         public final void createAllTables(SupportSQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `welviDor` (`eventId` INTEGER NOT NULL, `title` TEXT NOT NULL, `epgStreamId` INTEGER NOT NULL, `serviceId` INTEGER NOT NULL, `start` INTEGER NOT NULL, `validUntil` INTEGER NOT NULL, `end` INTEGER NOT NULL, `durationMin` INTEGER NOT NULL, `catchupId` INTEGER NOT NULL, `parentalControl` INTEGER NOT NULL, `parentalRating` INTEGER NOT NULL, `orgNetId` INTEGER NOT NULL, `tsId` INTEGER NOT NULL, `recorded` INTEGER NOT NULL, `imgUrl` TEXT, PRIMARY KEY(`eventId`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Row id 42 holds the schema identity hash that Room reads on later opens to detect a
            // schema that no longer matches.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f84eb93fba894b32e2cc911fa28e925a')");
         }

         @Override
         public final void dropAllTables(SupportSQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS `welviDor`");
            List callbacks = EpgDatabase_Impl.this.mCallbacks;
            if(callbacks != null) {
               int size = callbacks.size();

               // only a null check on each registered callback
               for(int i = 0; i < size; ++i) {
                  ((RoomDatabase.Callback)EpgDatabase_Impl.this.mCallbacks.get(i)).getClass();
               }
            }

         }

         @Override
         public final void onCreate(SupportSQLiteDatabase db) {
            List callbacks = EpgDatabase_Impl.this.mCallbacks;
            if(callbacks != null) {
               int size = callbacks.size();

               // only a null check on each registered callback
               for(int i = 0; i < size; ++i) {
                  ((RoomDatabase.Callback)EpgDatabase_Impl.this.mCallbacks.get(i)).getClass();
               }
            }

         }

         @Override
         public final void onOpen(SupportSQLiteDatabase db) {
            // Stores the handle and starts the tracker before user callbacks run, so their onOpen
            // sees a usable database.
            EpgDatabase_Impl.this.mDatabase = db;
            EpgDatabase_Impl.this.internalInitInvalidationTracker(db);
            List callbacks = EpgDatabase_Impl.this.mCallbacks;
            if(callbacks != null) {
               int size = callbacks.size();

               for(int i = 0; i < size; ++i) {
                  ((RoomDatabase.Callback)EpgDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
               }
            }

         }

         @Override
         public final void onPostMigrate(SupportSQLiteDatabase db) {
         }

         @Override
         public final void onPreMigrate(SupportSQLiteDatabase db) {
            // Drops full-text-search sync triggers before migrating so they don't fire on
            // rewritten tables.
            DBUtil.dropFtsSyncTriggers(db);
         }

         @Override
         public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // Expected columns: eventId is primary key position 1, the rest 0. Every column is NOT
            // NULL except imgUrl, and all have no default.
            HashMap columns = new HashMap(15);
            columns.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 1, null, 1));
            columns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
            columns.put("epgStreamId", new TableInfo.Column("epgStreamId", "INTEGER", true, 0, null, 1));
            columns.put("serviceId", new TableInfo.Column("serviceId", "INTEGER", true, 0, null, 1));
            columns.put("start", new TableInfo.Column("start", "INTEGER", true, 0, null, 1));
            columns.put("validUntil", new TableInfo.Column("validUntil", "INTEGER", true, 0, null, 1));
            columns.put("end", new TableInfo.Column("end", "INTEGER", true, 0, null, 1));
            columns.put("durationMin", new TableInfo.Column("durationMin", "INTEGER", true, 0, null, 1));
            columns.put("catchupId", new TableInfo.Column("catchupId", "INTEGER", true, 0, null, 1));
            columns.put("parentalControl", new TableInfo.Column("parentalControl", "INTEGER", true, 0, null, 1));
            columns.put("parentalRating", new TableInfo.Column("parentalRating", "INTEGER", true, 0, null, 1));
            columns.put("orgNetId", new TableInfo.Column("orgNetId", "INTEGER", true, 0, null, 1));
            columns.put("tsId", new TableInfo.Column("tsId", "INTEGER", true, 0, null, 1));
            columns.put("recorded", new TableInfo.Column("recorded", "INTEGER", true, 0, null, 1));
            columns.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0, null, 1));
            TableInfo expected = new TableInfo("welviDor", columns, new HashSet(0), new HashSet(0));
            TableInfo existing = TableInfo.read(db, "welviDor");
            // Any difference in columns, types, nullability or keys fails the open with both
            // schemas printed side by side.
            if(!expected.equals(existing)) {
               return new RoomOpenHelper.ValidationResult(false, "welviDor(com.soldatec.android.streaming.data.WelviDor).\n Expected:\n" + expected + "\n Found:\n" + existing);
            } else {
               return new RoomOpenHelper.ValidationResult(true, null);
            }
         }
      }, "f84eb93fba894b32e2cc911fa28e925a", "96c14e7eb2f8a62d71180ad61c28b67a");
      Context context = config.context;
      // The helper configuration needs a context. The database name may be null, as for an
      // in-memory database.
      if(context != null) {
         SupportSQLiteOpenHelper.Configuration configuration = new SupportSQLiteOpenHelper.Configuration(context, config.name, openHelper, false, false);
         return config.sqliteOpenHelperFactory.create(configuration);
      } else {
         throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
      }
   }

   @Override
   public final List getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
      // No auto-migrations are declared, so moving past version 1 needs hand-written migrations.
      return Arrays.asList(new Migration[0]);
   }

   @Override
   public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
      return new HashSet<>();
   }

   @Override
   public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      HashMap converters = new HashMap();
      // The DAO needs no type converters, so its entry is an empty list.
      converters.put(EpgEventDao.class, Collections.emptyList());
      return converters;
   }

   @Override
   public final EpgEventDao epgDao() {
      // The fast path skips the lock once the DAO exists. The check repeats under the lock so two
      // racing first calls build only one DAO.
      if (epgDaoInstance != null) {
         return epgDaoInstance;
      }
      synchronized (this) {
         if (epgDaoInstance == null) {
            epgDaoInstance = new EpgEventDaoImpl(this);
         }
         return epgDaoInstance;
      }
   }
}
