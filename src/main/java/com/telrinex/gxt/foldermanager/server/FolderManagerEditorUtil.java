/*
 * Reads and writes text files for the folder manager editor. readFileContent appends the file path
 * to the shared folder path, refuses any result that normalizes outside that folder, decodes the
 * bytes as UTF-8 and returns them in a FileEditorWrapper together with the path and type.
 * writeToFile rewrites a file line by line.
 */
package com.telrinex.gxt.foldermanager.server;

import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.core.shared.dto.FileEditorWrapper;
import com.telrinex.gxt.core.shared.dto.FileType;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Utility class for reading the content of the txt file.
 */
public class FolderManagerEditorUtil {

  private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(FolderManagerEditorUtil.class);
  private static final String UTF_8_ENCODER = "UTF-8";
  /**
   * The Java literal "\\n" is the regex \n, which split uses to match a newline character.
   */
  private static final String NEWLINE = "\\n";

  public static FileEditorWrapper readFileContent(final String sharedPath, final String filePath, FileType fileType) throws IOException {
    LOGGER.debug("Retrieving txt File Contents!!");
    FileEditorWrapper wrapper = new FileEditorWrapper();
    // Plain concatenation, so filePath must carry its own leading separator: "/data" plus
    // "/b1/a.txt" gives "/data/b1/a.txt".
    final Path targetPath = Paths.get(sharedPath.concat(filePath));
    if (!sharedPath.isEmpty()) {
      final Path basePath = Paths.get(sharedPath).toAbsolutePath().normalize();
      // normalize removes "." and ".." segments, so "/data/../etc/x" becomes "/etc/x" and fails
      // the test against "/data". startsWith compares whole path elements, so "/data2" does not
      // count as inside "/data".
      if (!targetPath.toAbsolutePath().normalize().startsWith(basePath)) {
        throw new IOException("File path is outside the shared folder: " + filePath);
      }
    }
    byte[] fileByte = Files.readAllBytes(targetPath);
    final String fileData = new String(fileByte, Charset.forName(UTF_8_ENCODER));
    wrapper.setFileType(fileType);
    wrapper.setFilePath(filePath);
    wrapper.setFileData(fileData);
    return wrapper;
  }

  public static void writeToFile(final String filePath, final String fileData) throws IOException {
        final Path path = Paths.get(filePath);
        // split drops trailing empty strings, so "a\nb\n" yields "a" and "b". Each line is
        // followed by the platform line separator, and the writer encodes as UTF-8.
        final String lines[] = fileData.split(NEWLINE);
        try (BufferedWriter writer = Files.newBufferedWriter(path)) {
            for (String line : lines) {
                writer.append(line);
                writer.newLine();
            }
        }
    }
}
