/*
 * Marker type for the free phrases node; it adds nothing to DbNode.
 */
package app.phrases.model;

public interface FreePhrasesNode extends DbNode {
}
