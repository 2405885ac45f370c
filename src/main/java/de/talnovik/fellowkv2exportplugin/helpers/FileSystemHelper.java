/*
 * Makes sure a directory exists, creating any missing parents, and returns its canonical path, or
 * null if anything throws.
 */
package de.talnovik.fellowkv2exportplugin.helpers;

import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.ScriptLoggerFactory;

import java.io.File;

class FileSystemHelper
{
    private static final TelrinexLogger LOGGER = ScriptLoggerFactory.getLogger(FileSystemHelper.class);

    public static String getDirectory(String path)
    {
        try
        {
            File outputDirectory = new File(path);
            if (!outputDirectory.exists())
            {
                // Make the directory
                boolean createdFlag = outputDirectory.mkdirs();
                // The path is returned even when mkdirs reports false, and only an exception leads
                // to null.
                LOGGER.info(new Object[] { "Created New Directory" + createdFlag});
            }
            return outputDirectory.getCanonicalPath();
        }
        catch (Exception e)
        {
             LOGGER.error(new Object[] { "*************  Unable to get file, the error was: " + e.getMessage() });
             return null;
        }
    }
}
