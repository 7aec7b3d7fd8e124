// Stand-in for the host's help topic (com.borland.primetime.help), written from its callers:
// a page of a help book, given by its path inside the book (an "#anchor" may follow).
package com.borland.primetime.help;

public class ZipHelpTopic {
  private final ZipHelpBook book;
  private final String path;

  public ZipHelpTopic(ZipHelpBook book, String path) {
    this.book = book;
    this.path = path;
  }

  public ZipHelpBook getBook() {
    return book;
  }

  public String getPath() {
    return path;
  }
}
