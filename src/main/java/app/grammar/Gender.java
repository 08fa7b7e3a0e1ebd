/*
 * Lists grammatical gender values, each declared with a numeric id, a display name and a short
 * code, and with NONE as the empty entry.
 */
package app.grammar;

public enum Gender
{
  /**
   * NONE pairs the only negative id with empty strings.
   */
  NONE                  (-1, "",                   "")
  ,MASCULINE              (1, "masculine",           "m")
  ,FEMININE               (2, "feminine",            "f")
  ,NEUTER                 (3, "neuter",              "n")
  ,PLURAL                 (4, "plural",              "pl")
  ,COMMON                 (5, "common",              "c")
  ,MASCULINE_PLURAL       (6, "macsuline plural",    "mpl")
  ,FEMININE_PLURAL        (7, "feminine plural",     "fpl")
  ,NEUTER_PLURAL          (8, "neuter plural",       "npl")
  ,COMMON_PLURAL          (9, "common plural",       "cpl")
  ;

  private Gender(int id, String name, String code)
  {
  }
}
