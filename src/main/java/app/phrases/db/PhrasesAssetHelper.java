/*
 * Opens the bundled phrases database through SQLiteAssetHelper at version 2. setForcedUpgrade
 * makes an older copy be replaced from the asset rather than upgraded in place.
 */
package app.phrases.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class PhrasesAssetHelper extends SQLiteAssetHelper {

    public PhrasesAssetHelper(Context context) {
        super(context, "phrases.s3db", null, 2);
        setForcedUpgrade();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized void close() {
    }
}
