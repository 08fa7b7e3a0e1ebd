package app.phrases.model;

import app.phrases.db.PhraseTexts;

/**
 * Phrase node: its position comes from getIndex and its texts from getTexts.
 */
public interface Phrase extends Comparable<Phrase>, DbNode {

	PhraseIndex getIndex();
	PhraseTexts getTexts();
}
