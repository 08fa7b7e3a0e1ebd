/*
 * Describes a grammar value that has a numeric id, a short code and a display name.
 */
package app.grammar;

public interface GrammarItem
{
  public int    getId();
  public String getCode();
  public String getName();
}
