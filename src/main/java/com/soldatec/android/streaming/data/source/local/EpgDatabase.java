/*
 * Room database for EPG events, handed out as one lazily built shared instance that exposes the
 * EpgEventDao.
 */
package com.soldatec.android.streaming.data.source.local;

import android.content.Context;

import epgdata.EpgEventDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class EpgDatabase extends RoomDatabase {
   public static EpgDatabase instance;
   public static final Object lock = new Object();

   public static EpgDatabase getInstance(Context context) {
      // The lock keeps two threads from each building a database on first use.
      synchronized (lock) {
         if (instance == null) {
            // The application context keeps the long-lived instance from holding a caller's
            // Activity.
            Context applicationContext = context.getApplicationContext();
            instance = (EpgDatabase) Room.databaseBuilder(applicationContext, EpgDatabase.class, "epg.db").build();
         }

         return instance;
      }
   }

   public abstract EpgEventDao epgDao();
}
