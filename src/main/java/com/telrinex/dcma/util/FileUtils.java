package com.telrinex.dcma.util;

import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * File and folder helpers of the server side.
 */
public final class FileUtils {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(FileUtils.class);

	/**
	 * Size of the buffer used to copy streams.
	 */
	private static final int BUFFER_SIZE = 8192;

	private FileUtils() {
	}

	/**
	 * Copies a file, creating the folders of the target as needed. A folder is copied with its contents.
	 * 
	 * @param sourceFile {@link File}
	 * @param destinationFile {@link File}
	 * @throws IOException when the copy fails
	 */
	public static void copyFile(final File sourceFile, final File destinationFile) throws IOException {
		if (sourceFile.isDirectory()) {
			org.apache.commons.io.FileUtils.copyDirectory(sourceFile, destinationFile);
		} else {
			org.apache.commons.io.FileUtils.copyFile(sourceFile, destinationFile);
		}
	}

	/**
	 * Copies a folder and everything in it.
	 * 
	 * @param sourceFolder {@link File}
	 * @param destinationFolder {@link File}
	 * @throws IOException when the copy fails
	 */
	public static void copyDirectoryWithContents(final File sourceFolder, final File destinationFolder) throws IOException {
		if (sourceFolder.isDirectory()) {
			org.apache.commons.io.FileUtils.copyDirectory(sourceFolder, destinationFolder);
		} else if (sourceFolder.exists()) {
			org.apache.commons.io.FileUtils.copyFile(sourceFolder, destinationFolder);
		}
	}

	/**
	 * Copies the contents of a folder into another folder.
	 * 
	 * @param sourceFolder {@link File}
	 * @param destinationFolder {@link File}
	 * @throws IOException when the copy fails
	 */
	public static void copyContents(final File sourceFolder, final File destinationFolder) throws IOException {
		if (null != sourceFolder && sourceFolder.isDirectory()) {
			org.apache.commons.io.FileUtils.copyDirectory(sourceFolder, destinationFolder);
		}
	}

	/**
	 * Copies the serialized (.ser) files of a folder into another folder.
	 * 
	 * @param sourceFolderPath {@link String}
	 * @param destinationFolderPath {@link String}
	 * @throws IOException when the copy fails
	 */
	public static void copyAllSerFiles(final String sourceFolderPath, final String destinationFolderPath) throws IOException {
		final File sourceFolder = new File(sourceFolderPath);
		final File[] serFiles = sourceFolder.listFiles((FileFilter) file -> file.isFile()
				&& file.getName().endsWith(FileType.SER.getExtensionWithDot()));
		if (null != serFiles && serFiles.length > 0) {
			final File destinationFolder = new File(destinationFolderPath);
			destinationFolder.mkdirs();
			for (final File serFile : serFiles) {
				org.apache.commons.io.FileUtils.copyFile(serFile, new File(destinationFolder, serFile.getName()));
			}
		}
	}

	/**
	 * Moves a file.
	 * 
	 * @param sourceFilePath {@link String}
	 * @param targetFilePath {@link String}
	 * @throws IOException when the move fails
	 */
	public static void moveFile(final String sourceFilePath, final String targetFilePath) throws IOException {
		final File targetFile = new File(targetFilePath);
		if (null != targetFile.getParentFile()) {
			targetFile.getParentFile().mkdirs();
		}
		Files.move(new File(sourceFilePath).toPath(), targetFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Renames a file; when the plain rename fails the file is moved.
	 * 
	 * @param file {@link File}
	 * @param renamedFile {@link File}
	 * @return boolean true when the file was renamed
	 */
	public static boolean renameFile(final File file, final File renamedFile) {
		boolean renamed = file.renameTo(renamedFile);
		if (!renamed) {
			try {
				Files.move(file.toPath(), renamedFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
				renamed = true;
			} catch (final IOException ioException) {
				LOGGER.error(ioException, "Could not rename ", file.getAbsolutePath(), " to ", renamedFile.getAbsolutePath());
			}
		}
		return renamed;
	}

	/**
	 * Creates a folder with its parents when it does not exist.
	 * 
	 * @param folder {@link File}
	 * @return boolean true when the folder exists afterwards
	 */
	public static boolean createFolder(final File folder) {
		return folder.isDirectory() || folder.mkdirs();
	}

	/**
	 * Deletes a folder with its contents, or a file.
	 * 
	 * @param folderPath {@link String}
	 * @return boolean true when nothing is left
	 * @throws IOException when something could not be deleted
	 */
	public static boolean deleteDirectoryAndContents(final String folderPath) throws IOException {
		if (null != folderPath && !deleteDirectoryAndContentsRecursive(new File(folderPath), true)) {
			throw new IOException("Could not delete " + folderPath);
		}
		return true;
	}

	/**
	 * Deletes a folder with all its contents.
	 * 
	 * @param file {@link File}
	 * @throws IOException when something could not be deleted
	 */
	public static void deleteDirectoryAndContentsRecursive(final File file) throws IOException {
		if (!deleteDirectoryAndContentsRecursive(file, true)) {
			throw new IOException("Could not delete " + file.getAbsolutePath());
		}
	}

	/**
	 * Deletes the contents of a folder, and the folder itself when asked.
	 * 
	 * @param file {@link File}
	 * @param deleteFolder boolean true to delete the folder itself too
	 * @return boolean true when all was deleted
	 */
	public static boolean deleteDirectoryAndContentsRecursive(final File file, final boolean deleteFolder) {
		boolean deleted = true;
		if (null != file && file.exists()) {
			final File[] children = file.listFiles();
			if (null != children) {
				for (final File child : children) {
					deleted &= deleteDirectoryAndContentsRecursive(child, true);
				}
			}
			if (deleteFolder) {
				deleted &= file.delete();
			}
		}
		return deleted;
	}

	/**
	 * Deletes the named files of a folder.
	 * 
	 * @param folderPath {@link String}
	 * @param fileNames {@link List} the names of the files to delete
	 * @throws IOException when a file could not be deleted
	 */
	public static void deleteSelectedFilesFromDirectory(final String folderPath, final List<String> fileNames) throws IOException {
		if (null != folderPath && null != fileNames) {
			for (final String fileName : fileNames) {
				final File file = new File(folderPath, fileName);
				if (file.exists() && !file.delete()) {
					throw new IOException("Could not delete " + file.getAbsolutePath());
				}
			}
		}
	}

	/**
	 * Deletes a file or a folder with its contents.
	 * 
	 * @param file {@link File}
	 * @return boolean true when it was deleted; a failure is logged
	 */
	public static boolean forceDelete(final File file) {
		boolean deleted = true;
		try {
			org.apache.commons.io.FileUtils.forceDelete(file);
		} catch (final IOException ioException) {
			LOGGER.error(ioException, "Could not delete ", file.getAbsolutePath());
			deleted = false;
		}
		return deleted;
	}

	/**
	 * Deletes a file or a folder with its contents, without failing.
	 * 
	 * @param file {@link File}
	 * @return boolean true when it was deleted
	 */
	public static boolean deleteQuietly(final File file) {
		return org.apache.commons.io.FileUtils.deleteQuietly(file);
	}

	/**
	 * @param fileName {@link String}
	 * @return {@link String} the extension after the last dot, without the dot; empty when there is none
	 */
	public static String getFileExtension(final String fileName) {
		String extension = "";
		if (null != fileName) {
			final int dotIndex = fileName.lastIndexOf('.');
			if (dotIndex >= 0 && dotIndex > fileName.lastIndexOf(File.separatorChar)) {
				extension = fileName.substring(dotIndex + 1);
			}
		}
		return extension;
	}

	/**
	 * @param fileName {@link String}
	 * @return {@link String} the name without the part after the last dot
	 */
	public static String getFileNameWithoutExtension(final String fileName) {
		String name = fileName;
		if (null != fileName) {
			final int dotIndex = fileName.lastIndexOf('.');
			if (dotIndex > 0) {
				name = fileName.substring(0, dotIndex);
			}
		}
		return name;
	}

	/**
	 * @param filePath {@link String}
	 * @return {@link String} the last part of the path (after a / or a \)
	 */
	public static String getName(final String filePath) {
		return org.apache.commons.io.FilenameUtils.getName(filePath);
	}

	/**
	 * @param filePath {@link String}
	 * @return boolean true when a file or folder exists at the path
	 */
	public static boolean isFileExists(final String filePath) {
		return null != filePath && new File(filePath).exists();
	}

	/**
	 * @param filePath {@link String} the path of a file without the ".zip" ending
	 * @return boolean true when the zipped file (path + ".zip") exists
	 */
	public static boolean isZipFileExists(final String filePath) {
		return null != filePath && new File(filePath + FileType.ZIP.getExtensionWithDot()).exists();
	}

	/**
	 * @param filePath {@link String}
	 * @param fileTypes {@link FileType}... the extensions allowed
	 * @return boolean true when the file exists and ends with one of the extensions
	 */
	public static boolean isFileOfGivenExtensionsExists(final String filePath, final FileType... fileTypes) {
		boolean exists = false;
		if (isFileExists(filePath) && null != fileTypes) {
			final String lowerCasePath = filePath.toLowerCase();
			for (final FileType fileType : fileTypes) {
				if (lowerCasePath.endsWith(fileType.getExtensionWithDot().toLowerCase())) {
					exists = true;
					break;
				}
			}
		}
		return exists;
	}

	/**
	 * @param folderPath {@link String}
	 * @param extensions {@link String}[] the endings allowed (with or without the dot)
	 * @return boolean true when every file of the folder (sub folders included) has one of the endings
	 */
	public static boolean isDirectoryHasAllValidExtensionFiles(final String folderPath, final String[] extensions) {
		return isDirectoryHasAllValidExtensionFiles(new File(folderPath), extensions);
	}

	private static boolean isDirectoryHasAllValidExtensionFiles(final File folder, final String[] extensions) {
		boolean valid = true;
		final File[] files = folder.listFiles();
		if (null != files) {
			for (final File file : files) {
				if (file.isDirectory()) {
					valid = isDirectoryHasAllValidExtensionFiles(file, extensions);
				} else {
					valid = false;
					final String name = file.getName().toLowerCase();
					for (final String extension : extensions) {
						if (null != extension && name.endsWith(extension.toLowerCase())) {
							valid = true;
							break;
						}
					}
				}
				if (!valid) {
					break;
				}
			}
		}
		return valid;
	}

	/**
	 * Tells whether a folder, or a file in it, changed within the given time.
	 * 
	 * @param folder {@link File}
	 * @param timeInMillis long the time span
	 * @return boolean true when something changed within the time span before now
	 */
	public static boolean isFolderModification(final File folder, final long timeInMillis) {
		final long since = System.currentTimeMillis() - timeInMillis;
		boolean modified = folder.lastModified() > since;
		final File[] files = folder.listFiles();
		if (!modified && null != files) {
			for (final File file : files) {
				if (file.lastModified() > since) {
					modified = true;
					break;
				}
			}
		}
		return modified;
	}

	/**
	 * @param filePath {@link String}
	 * @return boolean true for a name ending in .pdf, in any case
	 */
	public static boolean isPDF(final String filePath) {
		return hasExtension(filePath, FileType.PDF);
	}

	/**
	 * @param filePath {@link String}
	 * @return boolean true for a name ending in .xml, in any case
	 */
	public static boolean isXML(final String filePath) {
		return hasExtension(filePath, FileType.XML);
	}

	/**
	 * @param filePath {@link String}
	 * @return boolean true for a name ending in .zip, in any case
	 */
	public static boolean isZip(final String filePath) {
		return hasExtension(filePath, FileType.ZIP);
	}

	private static boolean hasExtension(final String filePath, final FileType fileType) {
		return null != filePath && filePath.toLowerCase().endsWith(fileType.getExtensionWithDot());
	}

	/**
	 * Tells whether a path leaves the folder it names through "..", that is when its canonical path differs from its
	 * normalized absolute path.
	 * 
	 * @param file {@link File}
	 * @return boolean true when the path is a traversal
	 */
	public static boolean isPathTraversal(final File file) {
		boolean traversal = true;
		if (null != file) {
			try {
				final String normalized = file.toPath().toAbsolutePath().normalize().toString();
				traversal = !file.getCanonicalPath().equals(normalized) || file.getPath().contains("..");
			} catch (final IOException ioException) {
				LOGGER.error(ioException, "Could not resolve the path ", file.getPath());
			}
		}
		return traversal;
	}

	/**
	 * Loads a properties file. When no file is at the path and loading from the class path is allowed, the path is looked
	 * up as a class path resource.
	 * 
	 * @param filePath {@link String}
	 * @param fromClassPath boolean true to look up the class path when the file is not on disk
	 * @return {@link Properties}
	 * @throws IOException when the file can not be read or found
	 */
	public static Properties loadPropertiesFile(final String filePath, final boolean fromClassPath) throws IOException {
		final Properties properties = new Properties();
		final File file = new File(filePath);
		if (file.isFile()) {
			try (InputStream inputStream = new FileInputStream(file)) {
				properties.load(inputStream);
			}
		} else if (fromClassPath) {
			final String resourcePath = filePath.replace(File.separatorChar, '/');
			InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(resourcePath);
			if (null == inputStream) {
				inputStream = FileUtils.class.getResourceAsStream(resourcePath.startsWith("/") ? resourcePath : "/" + resourcePath);
			}
			if (null == inputStream) {
				throw new FileNotFoundException(filePath);
			}
			try (InputStream resourceStream = inputStream) {
				properties.load(resourceStream);
			}
		} else {
			throw new FileNotFoundException(filePath);
		}
		return properties;
	}

	/**
	 * Writes the given properties into a properties file: keys already in the file get the new value in place, the others
	 * are appended. The other lines of the file stay as they are.
	 * 
	 * @param propertyFile {@link File}
	 * @param propertyMap {@link Map} key to value
	 * @param comments {@link String} comment written above the appended keys, when not empty
	 * @throws IOException when the file can not be read or written
	 */
	public static void updateProperty(final File propertyFile, final Map<String, String> propertyMap, final String comments)
			throws IOException {
		final List<String> lines = propertyFile.exists() ? Files.readAllLines(propertyFile.toPath(),
				java.nio.charset.StandardCharsets.ISO_8859_1) : new java.util.ArrayList<String>();
		final java.util.Set<String> written = new java.util.HashSet<String>();
		for (int index = 0; index < lines.size(); index++) {
			final String line = lines.get(index).trim();
			if (!line.isEmpty() && !line.startsWith("#") && !line.startsWith("!")) {
				final int separatorIndex = indexOfSeparator(line);
				final String key = separatorIndex < 0 ? line : line.substring(0, separatorIndex).trim();
				if (propertyMap.containsKey(key)) {
					lines.set(index, escapeProperty(key, propertyMap.get(key)));
					written.add(key);
				}
			}
		}
		boolean commented = false;
		for (final Map.Entry<String, String> entry : propertyMap.entrySet()) {
			if (!written.contains(entry.getKey())) {
				if (!commented && null != comments && !comments.isEmpty()) {
					lines.add("#" + comments);
					commented = true;
				}
				lines.add(escapeProperty(entry.getKey(), entry.getValue()));
			}
		}
		Files.write(propertyFile.toPath(), lines, java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	private static int indexOfSeparator(final String line) {
		int index = -1;
		for (int position = 0; position < line.length(); position++) {
			final char character = line.charAt(position);
			if (character == '\\') {
				position++;
			} else if (character == '=' || character == ':') {
				index = position;
				break;
			}
		}
		return index;
	}

	private static String escapeProperty(final String key, final String value) {
		final Properties single = new Properties();
		single.setProperty(key, null == value ? "" : value);
		final java.io.StringWriter writer = new java.io.StringWriter();
		try {
			single.store(writer, null);
		} catch (final IOException ioException) {
			// A string writer does not fail.
		}
		String stored = "";
		for (final String line : writer.toString().split("\\R")) {
			if (!line.startsWith("#") && !line.isEmpty()) {
				stored = line;
			}
		}
		return stored;
	}

	/**
	 * Writes a stream into a file, creating its folders as needed.
	 * 
	 * @param file {@link File}
	 * @param inputStream {@link InputStream} read to its end, not closed
	 * @throws IOException when the file can not be written
	 */
	public static void writeFileViaStream(final File file, final InputStream inputStream) throws IOException {
		if (null != file.getParentFile()) {
			file.getParentFile().mkdirs();
		}
		try (OutputStream outputStream = new FileOutputStream(file)) {
			final byte[] buffer = new byte[BUFFER_SIZE];
			int read;
			while ((read = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, read);
			}
		}
	}

	/**
	 * Writes an object, serialized, into a file named after the given name (with the .ser extension) in a folder.
	 * 
	 * @param folder {@link File}
	 * @param object {@link Serializable}
	 * @param fileName {@link String} the name without extension
	 * @throws IOException when the file can not be written
	 */
	public static void serializeFile(final File folder, final Serializable object, final String fileName) throws IOException {
		folder.mkdirs();
		try (ObjectOutputStream outputStream = new ObjectOutputStream(new FileOutputStream(new File(folder, fileName
				+ FileType.SER.getExtensionWithDot())))) {
			outputStream.writeObject(object);
		}
	}

	/**
	 * Extracts a zip file into a folder.
	 * 
	 * @param zipFile {@link File}
	 * @param targetFolderPath {@link String}
	 * @throws IOException when the zip can not be read, or an entry would leave the target folder
	 */
	public static void unzip(final File zipFile, final String targetFolderPath) throws IOException {
		final File targetFolder = new File(targetFolderPath);
		targetFolder.mkdirs();
		final String targetCanonicalPath = targetFolder.getCanonicalPath() + File.separator;
		try (ZipFile zip = new ZipFile(zipFile)) {
			final Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				final ZipEntry entry = entries.nextElement();
				final File target = new File(targetFolder, entry.getName());
				if (!target.getCanonicalPath().startsWith(targetCanonicalPath)) {
					throw new IOException("Zip entry outside of the target folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					target.mkdirs();
				} else {
					target.getParentFile().mkdirs();
					try (InputStream inputStream = zip.getInputStream(entry)) {
						Files.copy(inputStream, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
					}
				}
			}
		}
	}

	/**
	 * Writes a folder, with its contents, into a zip stream under the given name.
	 * 
	 * @param folderPath {@link String}
	 * @param zipOutputStream {@link ZipOutputStream}
	 * @param entryName {@link String} the name of the folder inside the zip
	 * @throws IOException when a file can not be read or written
	 */
	public static void zipDirectory(final String folderPath, final ZipOutputStream zipOutputStream, final String entryName)
			throws IOException {
		final File folder = new File(folderPath);
		final File[] files = folder.listFiles();
		if (null != files) {
			for (final File file : files) {
				final String name = entryName + "/" + file.getName();
				if (file.isDirectory()) {
					zipDirectory(file.getAbsolutePath(), zipOutputStream, name);
				} else {
					zipOutputStream.putNextEntry(new ZipEntry(name));
					Files.copy(file.toPath(), zipOutputStream);
					zipOutputStream.closeEntry();
				}
			}
		}
	}

	/**
	 * @param xmlFilePath {@link String}
	 * @return {@link Document} the JDOM document of the file, null when the XML is not valid or the file can not be read
	 */
	public static Document createJDOMDocumentFromXML(final String xmlFilePath) {
		final SAXBuilder builder = new SAXBuilder();
		builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		try {
			return builder.build(new File(xmlFilePath));
		} catch (final JDOMException | IOException exception) {
			LOGGER.error(exception, "Could not read the XML file ", xmlFilePath);
			return null;
		}
	}

	/**
	 * @return {@link FilenameFilter} accepting serialized (.ser) files
	 */
	public static FilenameFilter getSerializedFileFilter() {
		return (folder, name) -> name.endsWith(FileType.SER.getExtensionWithDot());
	}

	/**
	 * @return {@link FilenameFilter} accepting .json files
	 */
	public static FilenameFilter getJsonFilter() {
		return (folder, name) -> name.toLowerCase().endsWith(FileType.JSON.getExtensionWithDot());
	}

	/**
	 * @return {@link FileFilter} accepting folders
	 */
	public static FileFilter getDirectoryFilter() {
		return File::isDirectory;
	}
}
