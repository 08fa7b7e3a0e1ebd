/*
 * Base for nodes of a tree backed by SQLite. A node with no root or database of its own takes them
 * from its parent chain, so only the top node needs them set.
 */
package app.phrases.db;

import android.database.sqlite.SQLiteDatabase;

import app.phrases.model.DbNode;

public class AbstractDbNode implements DbNode {
	public int id = -1;
	public DbNode parent = null;
	public DbNode root = null;
	public SQLiteDatabase database = null;

	@Override
	public DbNode getRoot() {
		if (root != null) {
			return root;
		}
		else if (parent != null) {
			return parent.getRoot();
		}
		else {
			return null;
		}
	}

	@Override
	public SQLiteDatabase getDatabase() {
		if (database != null) {
			return database;
		}
		else if (parent != null) {
			return parent.getDatabase();
		}
		else {
			return null;
		}
	}

	public void setParent(DbNode parent) {
		this.parent = parent;
	}

	/**
	 * A node is valid only when its id is not -1, a database is reachable through the chain, and a
	 * root is set here or found above.
	 */
	public boolean isValid() {
		return (id != -1) && (getDatabase() != null) &&
				(root != null || parent != null && parent.getRoot() != null);
	}
}
