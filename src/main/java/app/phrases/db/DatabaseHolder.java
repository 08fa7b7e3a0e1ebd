/*
 * Each construction replaces the single static database shared by every holder.
 */
package app.phrases.db;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseHolder {
  public static SQLiteDatabase database;

  public DatabaseHolder(SQLiteDatabase database) {
    DatabaseHolder.database = database;
  }
}
