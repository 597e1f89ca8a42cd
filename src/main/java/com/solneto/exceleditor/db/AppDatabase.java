/*
 * Room database holding only ExcelBean records in excel.db, reached through get.
 */
package com.solneto.exceleditor.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.solneto.exceleditor.db.entity.ExcelBean;

@Database(entities = {ExcelBean.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
  private static AppDatabase instance;

  private static Context application;

  public abstract ExcelDao excelDao();

  /** One database per application. */
  public static synchronized AppDatabase get(Context context) {
    Context app = context.getApplicationContext();
    // Builds the database when none exists yet or when a different application context is passed.
    // The method is synchronized, so concurrent first calls cannot build two databases.
    if (instance == null || application != app) {
      application = app;
      instance = Room.databaseBuilder(app, AppDatabase.class, "excel.db").build();
    }
    return instance;
  }
}
