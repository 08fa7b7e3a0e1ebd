/*
 * Contract for tree nodes that can give their root node and the SQLite database they use.
 */
package app.phrases.model;

import android.database.sqlite.SQLiteDatabase;

public interface DbNode {
	
	DbNode getRoot();
	SQLiteDatabase getDatabase();

}
