// Stand-in for the host's help system (com.borland.primetime.help.viewer), written from its
// callers: it only keeps the folder under which help books are looked up.
package com.borland.primetime.help.viewer;

public class HelpSystem {
  private static String defaultHelpBase;

  public static void setDefaultHelpBase(String helpBase) {
    defaultHelpBase = helpBase;
  }

  public static String getDefaultHelpBase() {
    return defaultHelpBase;
  }
}
