// Stand-in for the host's help book (com.borland.primetime.help), written from its callers:
// a zip or jar file of the given name under the default help base.
package com.borland.primetime.help;

import com.borland.primetime.help.viewer.HelpSystem;
import java.io.File;

public class ZipHelpBook {
  private final File file;

  public ZipHelpBook(String name) {
    file = new File(HelpSystem.getDefaultHelpBase(), name);
  }

  public File getFile() {
    return file;
  }
}
