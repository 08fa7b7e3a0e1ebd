package app.phrases.model;

/**
 * Marker type for the topic level; adds nothing beyond DbNode.
 */
public interface TopicLevel extends DbNode{
}
