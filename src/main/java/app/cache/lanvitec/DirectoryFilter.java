/*
 * File filter that accepts directories and rejects every other entry.
 */
package app.cache.lanvitec;

import java.io.File;
import java.io.FileFilter;

public final class DirectoryFilter implements FileFilter {
  public final boolean accept(File file) {
    return file.isDirectory();
  }
}
