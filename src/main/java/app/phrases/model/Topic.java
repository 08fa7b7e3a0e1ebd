package app.phrases.model;

import app.grammar.GrammarItem;

import java.util.List;

/**
 * Topic node with a grammar key, subtopics, a name, phrases and an index.
 */
public interface Topic extends DbNode {

	GrammarItem getKey();
	List<Topic> getSubtopics();
	String getName();
	List<Phrase> getPhrases();
    PhraseIndex getIndex();
}
