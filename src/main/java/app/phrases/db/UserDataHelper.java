/*
 * Opens the user data database at version 1. On first creation it runs each statement in
 * createStatements, which builds the favorite table with an autoincrement id and a non-null index
 * text column.
 */
package app.phrases.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDataHelper extends SQLiteOpenHelper {

    public static final String USER_DATA_DATABASE_NAME = "user_data.s3db";
    public static final int USER_DATA_DATABASE_VERSION = 1;
    public static final String FAVORITE_TABLE_NAME = "favorite";

    /**
     * Column names come from the FavoriteColumn toString values, so the index column is written
     * quoted.
     */
    public static final String[] createStatements = new String[]{
            "CREATE TABLE IF NOT EXISTS " + FAVORITE_TABLE_NAME + "("+
                    FavoriteRepository.FavoriteColumn.ID + " INTEGER primary key autoincrement, " +
                    FavoriteRepository.FavoriteColumn.INDEX + " TEXT NOT NULL);",
    };

    public UserDataHelper(Context context){
        super(context, USER_DATA_DATABASE_NAME, null, USER_DATA_DATABASE_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized void close() {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for(String stmnt : createStatements){
            db.execSQL(stmnt);
        }
    }
}
