/*
 * Keeps the user's favorite phrase positions in memory and mirrors them to the favorite table.
 * load replaces the list with the rows read, and save rewrites the whole table from the list. Both
 * use the database found through the node chain, so a parent or database must be set first.
 */
package app.phrases.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.phrases.model.FavoriteNode;
import app.phrases.model.PhraseIndex;

import java.util.ArrayList;
import java.util.List;

public class FavoriteRepository extends AbstractDbNode implements FavoriteNode {
    public List<PhraseIndex> indexes = new ArrayList<PhraseIndex>();

    public void load() {
        String favoritesQuery = String.format("select * from %s ", UserDataHelper.FAVORITE_TABLE_NAME);
        SQLiteDatabase db = getDatabase();
        Cursor cursor = db.rawQuery(favoritesQuery, null);
        indexes.clear();
        if (cursor.moveToFirst()) {
            do {
                // Column 1 holds the index text and column 0 is the id; the counter restarts at 1
                // for each row.
                int index = 1;
                String indexStr = cursor.getString(index++);
                // A malformed value is not skipped; parse turns it into 0.0.0 of kind NONE and
                // adds that.
                PhraseIndex pi = PhraseIndex.parse(indexStr);
                indexes.add(pi);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    public void save() {
        SQLiteDatabase db = getDatabase();
        // One transaction: if an insert throws, ending without success rolls back the delete too,
        // so the old rows stay.
        db.beginTransaction();
        try {
            db.execSQL("delete from " + UserDataHelper.FAVORITE_TABLE_NAME);
            for (PhraseIndex pi : indexes) {
                ContentValues values = new ContentValues();
                // Always writes all three parts, for example 3.1.7, so load can parse every saved
                // value back.
                String indexStr = String.format("%d.%d.%d", pi.topic, pi.subtopic, pi.phrase);
                values.put(FavoriteColumn.INDEX.toString(), indexStr);
                db.insert(UserDataHelper.FAVORITE_TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public enum FavoriteColumn{
        ID("id"),
        /**
         * toString returns this quoted text, and it serves both as the column name in the create
         * statement and as the key for inserts.
         */
        INDEX("'index'");

        public String value;

        FavoriteColumn(String value){
            this.value = value;
        }

        @Override
        public String toString(){
            return this.value;
        }
    }
}
