/*
 * Marker type for the favorites node; it adds nothing to DbNode.
 */
package app.phrases.model;

public interface FavoriteNode extends DbNode {
}
