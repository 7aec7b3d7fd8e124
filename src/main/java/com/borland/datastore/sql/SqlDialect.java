package com.borland.datastore.sql;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * The identifier rules of one SQL dialect: which names can be written without quotes.
 */
public class SqlDialect {
  /**
   * Reserved words of standard SQL, which must be quoted when used as names.
   */
  static final String standardKeywords =
      "ADD ALL ALTER AND ANY AS ASC BETWEEN BY CASE CAST CHECK COLUMN CONSTRAINT CREATE CROSS " +
      "CURRENT_DATE CURRENT_TIME CURRENT_TIMESTAMP DEFAULT DELETE DESC DISTINCT DROP ELSE END " +
      "ESCAPE EXCEPT EXISTS FALSE FOR FOREIGN FROM FULL GRANT GROUP HAVING IN INDEX INNER INSERT " +
      "INTERSECT INTO IS JOIN KEY LEFT LIKE NATURAL NOT NULL ON OR ORDER OUTER PRIMARY REFERENCES " +
      "REVOKE RIGHT SELECT SET TABLE THEN TO TRUE UNION UNIQUE UPDATE USER USING VALUES VIEW WHEN " +
      "WHERE WITH";

  private final Set keywords = new HashSet();
  private String extraNameCharacters = "";

  public SqlDialect() {
    addKeywords(standardKeywords);
  }

  /**
   * Adds reserved words, separated by commas or blanks (as DatabaseMetaData.getSQLKeywords
   * gives them).
   */
  public void addKeywords(String list) {
    if (list == null)
      return;
    StringTokenizer st = new StringTokenizer(list, ", \t\n");
    while (st.hasMoreTokens())
      keywords.add(st.nextToken().toUpperCase(Locale.ENGLISH));
  }

  /**
   * Characters other than letters, digits and '_' allowed in unquoted names.
   */
  public void setExtraNameCharacters(String extraNameCharacters) {
    this.extraNameCharacters = extraNameCharacters == null ? "" : extraNameCharacters;
  }

  /**
   * True if the name can be written without quotes: a letter, then letters, digits, '_' or the
   * extra name characters, and not a reserved word.
   */
  public boolean isValidIdentifier(String id) {
    if (id == null || id.length() == 0 || !Character.isLetter(id.charAt(0)))
      return false;
    for (int i = 1; i < id.length(); i++) {
      char c = id.charAt(i);
      if (!Character.isLetterOrDigit(c) && c != '_' && extraNameCharacters.indexOf(c) == -1)
        return false;
    }
    return !keywords.contains(id.toUpperCase(Locale.ENGLISH));
  }
}
