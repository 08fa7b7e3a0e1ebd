/*
 * Loads free phrase positions from the free_phrases_ids table and builds a topic to subtopic to
 * phrase-number lookup from them. The database comes through the node chain. The loaded flag stops
 * a second query, but the lookup is rebuilt from the list on every call.
 */
package app.phrases.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.log.AndroidUtils;
import app.phrases.model.FreePhrasesNode;
import app.phrases.model.PhraseIndex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FreePhrasesRepository extends AbstractDbNode implements FreePhrasesNode {
	public List<PhraseIndex> phrases = new ArrayList<PhraseIndex>();
	public Map<Integer,Map<Integer, Set<Integer>>> phrasesByIndex = new HashMap<Integer,Map<Integer,Set<Integer>>>();
	public boolean loaded = false;

	public void load(){
		SQLiteDatabase db = getDatabase();
		// The flag is set at the end whether or not a database was found, so the query runs at
		// most once per instance.
		if (db != null && !loaded) {
			phrases.clear();
			String selectQuery = "Select * from free_phrases_ids";
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					int index = 1;
					// Column 1 holds the dotted index text.
					String indexStr = cursor.getString(index++);
					PhraseIndex fi = PhraseIndex.parse(indexStr);
					phrases.add(fi);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		// With an empty list the old lookup is left as it is. Otherwise, for example, 2.3.5 and
		// 2.3.9 give 2 to 3 to {5, 9}, and duplicate phrases collapse in the set.
		if (AndroidUtils.isNotEmpty(phrases)){
			phrasesByIndex.clear();
			for(PhraseIndex pi : phrases){
				Map<Integer, Set<Integer>> phrasesBySubtopic = phrasesByIndex.get(pi.topic);
				if (phrasesBySubtopic == null){
					phrasesBySubtopic = new HashMap<Integer, Set<Integer>>();
					phrasesByIndex.put(pi.topic, phrasesBySubtopic);
				}
				Set<Integer> phraseIndexes = phrasesBySubtopic.get(pi.subtopic);
				if (phraseIndexes == null){
					phraseIndexes = new HashSet<Integer>();
					phrasesBySubtopic.put(pi.subtopic, phraseIndexes);
				}
				phraseIndexes.add(pi.phrase);
			}
		}
		loaded = true;
	}

	public enum FreePhraseColumn{
		ID("id"),
		/**
		 * toString returns this quoted text, the form used for the column name.
		 */
		INDEX("'index'");

		public String value;

		FreePhraseColumn(String value){
			this.value = value;
		}

		@Override
		public String toString(){
			return this.value;
		}
	}
}
