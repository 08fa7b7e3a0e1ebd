/*
 * Fills a phrase node from one database row: its dotted position and four text variants. Equality
 * and hash go by the texts, and ids are compared only when both are set.
 */
package app.phrases.db;

import android.database.Cursor;

import app.phrases.model.Phrase;
import app.phrases.model.PhraseIndex;

public class PhraseRepository extends AbstractDbNode implements Phrase {

	public PhraseIndex index = new PhraseIndex(0,0,0);
	public PhraseTexts text = new PhraseTexts();

	public void readFromCursor(Cursor cursor, Object context){
		// The row is read only when the node has an id, a database and a root; otherwise the
		// fields keep their defaults.
		if (isValid()){
			int colIndex = 1;
			// Column 0 is skipped. The uuid in column 1 is parsed but not stored, and the reads
			// after it depend on this column order.
			PhraseHelper.parseUuid(cursor.getString(colIndex++));
			// If the text is not three dotted numbers, parseInto returns false and the index keeps
			// its previous value.
			index.parseInto(cursor.getString(colIndex++));
			text.mToM = cursor.getString(colIndex++);
			text.mToF = cursor.getString(colIndex++);
			text.fToM = cursor.getString(colIndex++);
			text.fToF = cursor.getString(colIndex++);
		}
	}

    @Override
    public int compareTo(Phrase another) {
        return 0;
    }

	@Override
	public PhraseIndex getIndex() { return index; }

	@Override
	public PhraseTexts getTexts(){
		return text;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj){
            return true;
        }
		if ((obj == null) || (obj.getClass() != PhraseRepository.class)){
            return false;
        }
		PhraseRepository rhs = (PhraseRepository) obj;
		// An id of -1 means unset and matches any id; for example, ids -1 and 7 with equal texts
		// count as equal.
		boolean idCheck = (id == -1) || (rhs.id == -1) || (id == rhs.id);
		return (text != null ? text.equals(rhs.text) && idCheck : rhs.text == null);
	}

	@Override
	public int hashCode() {
		// Uses only the texts, so it stays consistent with equals, which can ignore ids.
		return (text != null ? text.hashCode() : 0);
	}

	public enum PhraseColumn{
		ID("id"),
		UUID("uuid"),
		INDEX("index"),
		M_TO_M("m_to_m"),
		M_TO_F("m_to_f"),
		F_TO_M("f_to_m"),
		F_TO_F("f_to_f"),
		MEDIA_ID("media_id");

		public String value;

		PhraseColumn(String value){
			this.value = value;
		}

		@Override
		public String toString(){
			return this.value;
		}
	}
}
