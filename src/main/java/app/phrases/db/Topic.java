/*
 * Loads one topic from SQLite by its id: the topic's description row, then all of its child topics
 * recursively, then the phrases linked to it through the topic_data join table. Columns are read
 * by enum ordinal, so each column enum has to list its columns in the table's column order. load
 * fills fields that the model getters return unchanged, so callers should invoke load after
 * setting id and parent. The subtopic and phrase lists are appended to and not cleared first.
 */
package app.phrases.db;

import android.database.Cursor;

import app.grammar.GrammarItem;
import app.grammar.LanguageType;
import app.phrases.model.Phrase;
import app.phrases.model.PhraseIndex;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class Topic extends AbstractDbNode implements app.phrases.model.Topic
{
  /**
   * Empty until load reads the name column.
   */
  public String           title;
  public PhraseIndex      index;
  /**
   * Null when the topic has no parent; load stores -1 from the database as null.
   */
  public Integer          parentId;
  public List<Phrase>     phrases;
  public List<app.phrases.model.Topic> subtopics;

  /**
   * Null until load maps the lang_id column through LanguageType.
   */
  public GrammarItem      language;

  public Topic()
  {
    super();
    title = "";
    index = new PhraseIndex(0, 0, 0);
    parentId = null;
    phrases = new ArrayList<>();
    subtopics = new ArrayList<>();
    language = null;
  }

  /**
   * Each constant's ordinal is used as the cursor column index for "select *", so reordering the
   * constants or the table columns misreads fields.
   */
  public enum TopicDescriptionColumn
  {
  			              ID("id"),
  			PARENT_TOPIC_ID("parent_topic_id"),
  			            UUID("uuid"),
  			           INDEX("index"),
  			            NAME("name"),
  			         LANG_ID("lang_id"),
  			        MEDIA_ID("media_id"),
  			   CREATION_DATE("creation_date"),
  			LAST_UPDATE_DATE("last_update_date"),
  			          AUTHOR("author"),
  			         COMMENT("comment"),
                    LINK("link");

    public String columnName;

    private TopicDescriptionColumn(String columnName)
    {
      this.columnName = columnName;
    }

    @Override
    public String toString()
    {
      return columnName;
    }
  }

  /**
   * The second constructor argument is not stored; these constants are used only for their column
   * names.
   */
  public enum TopicDataColumn
  {
      TOPIC_DESCRIPTION_ID("topic_description_id", 0),
                  PHRASE_ID("phrase_id", 1);

    public String  columnName;

     TopicDataColumn(String columnName, Integer ord)
     {
      this.columnName = columnName;
     }

    @Override
    public String toString()
    {
      return  columnName;
    }
  }

  @Override
  public List<Phrase> getPhrases()
  {
    return phrases;
  }

  @Override
  public String getName()
  {
    return title;
  }

  @Override
  public PhraseIndex getIndex()
  {
    return index;
  }

  @Override
  public List<app.phrases.model.Topic> getSubtopics()
  {
    return subtopics;
  }

  @Override
  public GrammarItem getKey()
  {
    return language;
  }

  /**
   * Appends rows on every call, so loading the same topic twice duplicates its subtopics and
   * phrases.
   */
  public void load()
  {
    Cursor cursor;
    PhraseRepository phrase;
    Topic   dbTopic;

    if(isValid())
    {
      // With id 7 this produces "Select * from topic_description where id = 7".
      String query = new StringBuilder().append("Select * from ").append("topic_description").append(" where ")
        .append(TopicDescriptionColumn.ID).append(" = ").append(Integer.valueOf(id).toString()).toString();
      cursor = getDatabase().rawQuery(query, null);

      if (cursor.moveToFirst()) {
        parentId = Integer.valueOf(cursor.getInt(TopicDescriptionColumn.PARENT_TOPIC_ID.ordinal()));
        // -1 marks a top-level topic and becomes null.
        if ((parentId == -1)) parentId = null;

        // Parses the stored index text into the existing PhraseIndex object and does not replace
        // it.
        index.parseInto(cursor.getString(TopicDescriptionColumn.INDEX.ordinal()));
        title = cursor.getString(TopicDescriptionColumn.NAME.ordinal());

        Integer languageId = cursor.getInt(TopicDescriptionColumn.LANG_ID.ordinal());
        Integer mediaId = (!cursor.isNull(TopicDescriptionColumn.MEDIA_ID.ordinal())) ? cursor.getInt(TopicDescriptionColumn.MEDIA_ID.ordinal()) : null;

        String authorName = cursor.getString(TopicDescriptionColumn.AUTHOR.ordinal());
        String comment    = cursor.getString(TopicDescriptionColumn.COMMENT.ordinal());
        String link       = cursor.getString(TopicDescriptionColumn.LINK.ordinal());

        PhraseHelper.parseUuid(cursor.getString(TopicDescriptionColumn.UUID.ordinal()));

        // Both timestamps are read as epoch milliseconds on a UTC calendar.
        long creationMillis = cursor.getLong(TopicDescriptionColumn.CREATION_DATE.ordinal());
        Calendar dateGen = new GregorianCalendar(PhraseHelper.utcZone);
        dateGen.setTimeInMillis(creationMillis);
        Date creationDate = dateGen.getTime();

        long lastUpdateMillis  = cursor.getLong(TopicDescriptionColumn.LAST_UPDATE_DATE.ordinal());
        Calendar lastUpdateGen = new GregorianCalendar(PhraseHelper.utcZone);
        lastUpdateGen.setTimeInMillis(lastUpdateMillis);
        Date lastUpdateDate = lastUpdateGen.getTime();

        //language
        language = LanguageType.fromId(languageId);
      }
      cursor.close();
    }

    if (isValid())
    {
      // Finds direct children by matching their parent_topic_id to this topic's id.
      String subtopicQuery = new StringBuilder().append("Select * from ").append("topic_description")
                                .append(" where ")
                                .append(TopicDescriptionColumn.PARENT_TOPIC_ID)
                                .append(" = ")
                                .append(Integer.valueOf(id).toString())
                                .toString();
      Cursor childCursor = getDatabase().rawQuery(subtopicQuery, null);

      if(childCursor.moveToFirst())
      {
        do
        {
          // Each child sets its parent and then runs its own load before it is added, so the whole
          // subtree is read depth first; the data must keep parent links free of cycles.
          dbTopic = new Topic();
          dbTopic.id = Integer.valueOf(childCursor.getInt(TopicDescriptionColumn.ID.ordinal()));
          dbTopic.setParent(this);
          dbTopic.load();
          subtopics.add(dbTopic);
        } while(childCursor.moveToNext());
      }
      childCursor.close();
    }

    // For id 7 this selects phrase columns from topic_data rows whose topic_description_id is 7,
    // joined to phrase on topic_data.phrase_id; selecting only phrase.* keeps PhraseColumn
    // ordinals valid. This query runs even when isValid is false.
    String query = String.format(new String("select %s.* from %s left join %s on (%s.%s == %s.%s) where %s.%s = %d"),
      "phrase",
      "topic_data",
      "phrase",
      "topic_data",
      TopicDataColumn.PHRASE_ID.columnName,
      "phrase",
      PhraseRepository.PhraseColumn.ID.value,
      "topic_data",
      TopicDataColumn.TOPIC_DESCRIPTION_ID.columnName,
      Integer.valueOf(id)
    );

    cursor = getDatabase().rawQuery(query, null);

    if (cursor.moveToFirst())
    {
      do
      {
        phrase = new PhraseRepository();
        // The id is set before readFromCursor so that the phrase is already identified when it
        // reads its remaining columns.
        phrase.id = cursor.getInt(PhraseRepository.PhraseColumn.ID.ordinal());
        phrase.setParent(this);
        phrase.readFromCursor(cursor, null);
        phrases.add(phrase);
      } while (cursor.moveToNext());
    }

    // Each of the three cursors is closed once its loop finishes.
    cursor.close();
  }
}
