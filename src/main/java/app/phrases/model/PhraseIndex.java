/*
 * Stores a three-level position (topic, subtopic, phrase) with a kind that depends on which parts
 * are zero. parse and parseInto read the dotted form topic.subtopic.phrase, and toString writes it
 * trimmed to the levels the kind uses. Equality and hash compare only the three numbers, not the
 * kind.
 */
package app.phrases.model;

public class PhraseIndex {

	public enum IndexKind{
		NONE,
		TOPIC,
		SUBTOPIC,
		PHRASE
	}
	
	public int topic;
	public int subtopic; 
	public int phrase;
	public IndexKind kind;

	public PhraseIndex(int topic, int subtopic, int phrase) {
		this.setIndex(topic, subtopic, phrase);
	}
	
	public static PhraseIndex parse(String indexString){
		// Any input other than three dotted integers yields 0.0.0 of kind NONE, and number errors
		// are swallowed.
		PhraseIndex index = new PhraseIndex(0,0,0);
		final String seps = "\\.";
		String[] indexParts = indexString.split(seps);
		// toString output for a topic or subtopic, such as 3. or 3.1., has fewer than three parts
		// once split drops trailing empties, so it does not parse back.
		if (indexParts.length == 3){
			int topicPart = -1;
			int subtopicPart = -1;
			int phrasePart = -1;
			try{
                 topicPart = Integer.parseInt(indexParts[0]);
                 subtopicPart = Integer.parseInt(indexParts[1]);
                 phrasePart = Integer.parseInt(indexParts[2]);
                 index.setIndex(topicPart, subtopicPart, phrasePart);
			}
			catch(Exception e){
			}
		}
		return index;
	}
	
	public void setIndex(int topic, int subtopic, int phrase){
		this.topic = topic;
		this.subtopic = subtopic;
		this.phrase = phrase;
		// 0,0,0 gives NONE, 4,0,0 gives TOPIC, and 4,2,0 or 0,2,0 gives SUBTOPIC. Any nonzero
		// phrase gives PHRASE.
		kind = IndexKind.PHRASE;
		if ((topic == 0) && (subtopic == 0) && (phrase == 0)){
			kind = IndexKind.NONE;
		}
        else if ((subtopic == 0) && (phrase == 0)){
        	kind = IndexKind.TOPIC;
		}
        else if (phrase == 0){
        	kind = IndexKind.SUBTOPIC;
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (PhraseIndex.class == obj.getClass()) {
			PhraseIndex rhs = (PhraseIndex) obj;
			return (this.topic == rhs.topic) && (this.subtopic == rhs.subtopic) && (this.phrase == rhs.phrase);
		}
		else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		int tmpResult;
		tmpResult = 17;
		// For example, 1.2.3 gives 17*31+1 = 528, then 528*31+2 = 16370, then 16370*31+3 = 507473.
		tmpResult = 31 * tmpResult + topic;
		tmpResult = 31 * tmpResult + subtopic;
		tmpResult = 31 * tmpResult + phrase;
		return tmpResult;
	}

	@Override
	public String toString() {
		// For example, 3,0,0 prints 3. and 3,1,0 prints 3.1.; NONE falls to the last branch and
		// prints 0.0.0.
		if (kind == IndexKind.TOPIC){
			return String.format("%d.", topic);
		}
		else if (kind == IndexKind.SUBTOPIC){
			return String.format("%d.%d.", topic, subtopic);
		}
		else{
		    return String.format("%d.%d.%d", topic, subtopic, phrase);
		}
	}
	
	/**
	 * Does the same comparison as equals, without the class or null checks; a null pattern throws.
	 */
	public boolean matches(PhraseIndex patternIndex){
		return (topic == patternIndex.topic) &&
				(subtopic == patternIndex.subtopic) &&
				(phrase == patternIndex.phrase);
	}
	
	/**
	 * Unlike parse, updates this object and reports success. On failure the fields stay unchanged,
	 * because setIndex runs only after all three numbers parse.
	 */
	public boolean parseInto(String indexString){
		String[] indexParts = indexString.split("\\.");
		boolean result = false;
		if (indexParts.length == 3){
			try{
				int topicPart = Integer.parseInt(indexParts[0]);
				int subtopicPart = Integer.parseInt(indexParts[1]);
				int phrasePart = Integer.parseInt(indexParts[2]);
				this.setIndex(topicPart, subtopicPart, phrasePart);
				result = true;
			}
			catch(Exception e){
			}
		}
		return result;
	}

}
