/*
 * Wraps a favorite node as a database child: load sets this object as the favorite's parent and
 * then has the favorite load itself.
 */
package app.phrases.db;

import app.phrases.model.DbNode;
import app.phrases.model.FavoriteNode;

public class TopicDelegate extends AbstractDbNode implements DbNode
{
  public FavoriteNode favorite;

  public TopicDelegate()
  {
    // The field is typed as the interface, but load casts it to the repository classes, so it must
    // remain a FavoriteRepository.
    favorite = new FavoriteRepository();
  }

  /**
   * The parent must be set before the favorite loads, so that its load can reach data through this
   * node.
   */
  public void load()
  {
    ((AbstractDbNode) favorite).setParent(this);
    ((FavoriteRepository) favorite).load();
  }
}
