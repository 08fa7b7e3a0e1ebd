/*
 * Top node of the topic tree. load reads each topic row whose parent id is -1, lets each topic
 * load itself under this node, and groups the topics by key. It then attaches the free phrases
 * node below itself and loads it, so both share this node's database.
 */
package app.phrases.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.grammar.GrammarItem;
import app.phrases.model.FreePhrasesNode;
import app.phrases.model.Topic;
import app.phrases.model.TopicLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicRepository extends AbstractDbNode implements TopicLevel {
    public FreePhrasesNode node = new FreePhrasesRepository();
    public boolean loaded = false;
    public Map<GrammarItem, List<Topic>> topicsByKey = new HashMap<GrammarItem, List<Topic>>();

    public void load(){
        SQLiteDatabase db = getDatabase();
        if (db != null && !loaded){
            // Making this node the root lets children reach it through their parent link in
            // getRoot and isValid.
            this.root = this;
            topicsByKey.clear();
            // Restricts the query to top-level rows, those whose parent column equals -1.
            String projection = app.phrases.db.Topic.TopicDescriptionColumn.PARENT_TOPIC_ID.columnName + "=" + Integer.valueOf(-1).toString();
            String selectQuery = "Select * from topic_description where " + projection;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    int index = 0;
                    // Only column 0, the id, is read here; the rest is left to the topic's own
                    // load.
                    int id = cursor.getInt(index++);
                    app.phrases.db.Topic t = new app.phrases.db.Topic();
                    t.id = id;
                    // The parent must be set before load so the topic can find its database
                    // through this node.
                    t.parent = this;
                    t.load();
                    // Topics with the same key share one list, kept in cursor order.
                    if (!topicsByKey.containsKey(t.getKey())){
                        topicsByKey.put(t.getKey(), new ArrayList<Topic>());
                    }
                    topicsByKey.get(t.getKey()).add(t);
                } while (cursor.moveToNext());
            }
            cursor.close();
            loaded = true;
        }
        ((AbstractDbNode) node).parent = this;
        ((FreePhrasesRepository) node).load();
    }
}
