package app.phrases.db;

import app.phrases.model.DbNode;
import app.phrases.model.DbNodeList;

/**
 * Wraps a FavoriteRepository. load() parents it to this node, then loads it.
 */
public class TopicDelegate extends AbstractDbNode implements DbNode
{
  public DbNodeList delegate;

  public TopicDelegate()
  {
    delegate = new FavoriteRepository();
  }

  public void load()
  {
    ((AbstractDbNode) delegate).setParent(this);
    ((FavoriteRepository) delegate).load();
  }
}
