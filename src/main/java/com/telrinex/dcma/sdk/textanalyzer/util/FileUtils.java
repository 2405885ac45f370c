package com.telrinex.dcma.sdk.textanalyzer.util;

import com.telrinex.dcma.sdk.shared.enums.FileType;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

/**
 * FileUtils cantains methods to perform common file operations.
 */
public class FileUtils {

	private static final String LOCK_FILE = "_lockFile";
	
	/**
	 * Milliseconds (10 s).
	 */
	private static final long WAITING_TIME = 10000L;
	
	protected static final Logger LOGGER =  LoggerFactory.getLogger(FileUtils.class); 
	
	private FileUtils() {
	}

	/**
	 * This method reads a property file from classpath.
	 * 
	 * @param propertyFileName {@link String}
	 * @return new {@link Properties}
	 * @throws IOException
	 */
	public static Properties readPropertiesFromClassPath(final String propertyFileName) throws IOException {
		Properties properties = null;
		Resource resource = new ClassPathResource(propertyFileName);
		
		// Spring's ClassPathResource throws FileNotFoundException for a missing resource, so the
		// null check is only a fallback.
		try (InputStream inputStream = resource.getInputStream();) {
			if (inputStream == null) {
				throw new FileNotFoundException("Property file '" + propertyFileName + "' not found in the classpath.");
			}
			// Create new instance of properties
			properties = new Properties();
			// Load the properties
			properties.load(inputStream);
		} 
		return properties;
	}

	/**
	 * This method will return a {@link FileFilter} which will return only directories.
	 * 
	 * @return
	 */
	public static FileFilter getDirectoryFilter() {
	
		return new FileFilter() {
			//Overriding the accept method of File filter
			@Override
			public boolean accept(final File file) {
				boolean accept = false;
				if(file.isDirectory())
				{
					accept = true;
				}
				return accept;
			}
		};
	}

	/**
	 * This method will return the absolute file absPath.
	 * 
	 * @param absPath {@link String}
	 * @return
	 */
	public static String getAbsoluteFilePath(final String absPath) {
		String absoluteFilePath = null;
		if(!StringUtil.isNullOrEmpty(absPath))
		{
			File file = new File(absPath);
			absoluteFilePath = file.getAbsolutePath();
		}
		return absoluteFilePath;
	}
	

	/**
	 * This method will return a {@link FilenameFilter} which will return only serialized files i.e. .ser files.
	 * @return
	 */
	public static FilenameFilter getSerializedFileFilter() {
	
		return new FilenameFilter() {
	
			//Overriding the accept method of Filename filter
			@Override
			public boolean accept(final File directory,final String fileName) {
				boolean accept = false;
				// Lower-cases only the file name, so the match is case-insensitive only if the
				// extension constant is lower case.
				if(!StringUtil.isNullOrEmpty(fileName) && fileName.toLowerCase().endsWith(FileType.SER.getExtensionWithDot()))
				{
					accept = true;
				}
				return accept;
			}
		};
	}

	/**
	 * This method will return a {@link FilenameFilter} which will return only json files i.e. .json files.
	 * 
	 * @return {@link FilenameFilter}
	 */
	public static FilenameFilter getJsonFilter() {
		return new FilenameFilter() {

			//Overriding the accept method of Filename filter
			@Override
			public boolean accept(final File directory,final String fileName) {
				boolean accept = false;
				if(!StringUtil.isNullOrEmpty(fileName) && fileName.toLowerCase().endsWith(FileType.JSON.getExtensionWithDot()))
				{
					accept = true;
				}
				return accept;
			}
		};
	}

	/**
	 * This method will return a {@link FilenameFilter} which will return only hocr.xml files.
	 * 
	 * @return {@link FilenameFilter}
	 */
	public static FilenameFilter getHocrXmlFileFilter() {
		return new FilenameFilter() {
	
			//Overriding the accept method of Filename filter
			@Override
			public boolean accept(final File directory,final String fileName) {
				boolean accept = false;
				// HOCR_XML uses getExtension() while the other filters use getExtensionWithDot(),
				// so this one matches any name ending in that text.
				if(!StringUtil.isNullOrEmpty(fileName) && fileName.toLowerCase().endsWith(FileType.HOCR_XML.getExtension()))
				{
					accept = true;
				}
				return accept;
			}
		};
	}
	
	/**
	 * This method will fetch all directories in the destination directory and delete the file with the extension specified.
	 * 
	 * @param directoryToVisit
	 * @param extensions
	 * @param recursive
	 * @throws IOException 
	 */
	public static void deleteFileTypeFromDirectory(final String directoryToVisit, final String[] extensions, final boolean recursive) throws IOException {
		if(!StringUtil.isNullOrEmpty(directoryToVisit))
		{
			Path src = Paths.get(directoryToVisit);
			
			//Use of Files  walkFileTree method
			Files.walkFileTree(src, new SimpleFileVisitor<Path>() {
				
				//Return type of the result to be returned after visiting
				FileVisitResult visitResult;
				
				final String[] extensionsArray = extensions;
				
				// Marks the start directory: preVisitDirectory runs for it first, so only it
				// passes when recursive is false and every subdirectory after it is skipped.
				boolean levelOne = true;
				
				//Overriding visitFile method of SimpleFileVisitor class
				@Override
				public FileVisitResult visitFile(final Path file,final BasicFileAttributes attrs) throws IOException {
					
				  // Matches by substring anywhere in the name, not only at the end; with a null or
				  // empty array every file is deleted.
				  if(containFileExtensions(extensionsArray, file.getFileName().toString()))
				  {
					  Files.delete(file);
				  }
				  return FileVisitResult.CONTINUE;
				}
				
				@Override
				public FileVisitResult preVisitDirectory(final Path dir,final BasicFileAttributes attrs) throws IOException {
					
					// Only the starting directory is entered when not recursive
					if(!recursive && (!levelOne))
					{
						visitResult = FileVisitResult.SKIP_SUBTREE;
					}
					else
					{
						visitResult = FileVisitResult.CONTINUE;
						levelOne = false;
					}
						
					return visitResult;
				}
				
			});
		}
	}

	
	
	/**
	 * 
	 * This method will return true if the destination filename contain any of the file extensions or extensions is empty array
	 * 
	 * @param extensions
	 * @param destinationFileName 
	 * @return
	 */
	
	private static boolean containFileExtensions(final String[] extensions, final String destinationFileName) {
		boolean contains = false;
		if(extensions!=null && extensions.length!=0)
		{
			for(String str: extensions)
			{
				// Substring match, so "a.json.bak" matches ".json". A null element in extensions
				// throws NullPointerException here.
				if(destinationFileName.contains(str))
				{
					contains = true;
					break;
				}
			}
		}
		else
		{
			contains = true;
		}
		return contains;
	}

	/**
	 * This method is used to create a new file on the basis of the provided file name.
	 * 
	 * @param fileName String
	 * @return boolean
	 * @throws IOException.
	 */
	public static boolean createFile(final String fileName) throws IOException {
		File file = new File(fileName);
		return createFile(file);
	}

	/**
	 * This method is used to create a new file on the basis of the provided file object.
	 * 
	 * @param file File
	 * @return boolean
	 * @throws IOException.
	 */
	public static boolean createFile(final File file) throws IOException {
		boolean isFileCreated = false;
		// An existing path returns true even if it is a directory, so true means "something
		// exists", not "a new file was created".
		if (file.exists()) {
			isFileCreated = true;
		} else {
			try {
				isFileCreated = file.createNewFile();
			} catch (IOException e) {
				throw e;
			}
		}
		return isFileCreated;
	}

	/**
	 * This method is used to update the File data with a new set of values.
	 * 
	 * @param propertyFile {@link File}
	 * @param propertyMap {@link Map<String,String>}
	 * @throws IOException
	 */
	public static void updateProperty(final File propertyFile, final Map<String, String> propertyMap)
		throws IOException {
		// An empty map is treated as an error rather than a no-op.
		if (null == propertyFile || null == propertyMap || propertyMap.isEmpty()) {
			throw new IOException("propertyFile/propertyMap is null or empty.");
		} else {
			List<String> propertiesToWrite = new ArrayList<String>(propertyMap.size());
			for (Map.Entry<String, String> property : propertyMap.entrySet()) {
				// Keys and values are written as plain "key=value" text with no escaping, so '=',
				// ':' or newlines inside them change how the file is read back. Lines are appended
				// to the file, not merged into existing keys.
				String line = StringUtil.concatenate(new String[] {property.getKey(), "=", property.getValue()});
				propertiesToWrite.add(line);
			}
			writeToFile(propertyFile, propertiesToWrite);
		}
	}
	
	public static boolean lastLineisCRLF(final String filename) {
	    RandomAccessFile raf = null;
	    try {
	        // Reads only the final byte; an empty file (length 0) gives pos -1 and counts as not
	        // ending in a newline. Any IOException, including a missing file, also yields false,
	        // so callers cannot tell the two apart.
	        raf = new RandomAccessFile(filename, "r");
	        long pos = raf.length() - 1;
	        if (pos < 0) {
	            return false;
	        }
	        raf.seek(pos);
	        // True when the last byte is LF (0x0A), so a file ending in a bare LF counts as well
	        // as one ending in CRLF.
	        return raf.read() == 0x0A;
	    } catch(IOException e) {
	        return false;
	    } finally {
	        if (raf != null) {
	            try {
	                raf.close();
	            } catch (IOException e) {
	            }
	        }
	    }
	}
	
	/**
	 * This method is used to write the provided data to the provided File.
	 * 
	 * @param propertyFile {@link File}
	 * @param propertiesToWrite {@link Collection<String>}
	 * @throws IOException
	 */
	public static void writeToFile(final File propertyFile, final Collection<String> propertiesToWrite)
		throws IOException {
		if (null != propertyFile && !CollectionUtil.isEmpty(propertiesToWrite)) {
			List<String> properties = new ArrayList<String>(propertiesToWrite.size());
			properties.addAll(propertiesToWrite);
			Boolean lastLineIsNotCRLF = !lastLineisCRLF(propertyFile.getPath());
			if (lastLineIsNotCRLF) {
				// A leading empty line makes Files.write emit a separator first, so the first new
				// line starts on its own line instead of joining the last existing one. It is also
				// added when the file does not exist or is empty.
				properties.add(0, "");
			}
			doFileOperation(propertyFile, properties, StandardOpenOption.WRITE);
		}
	}

	/**
	 * Deletes the provided file.
	 * 
	 * @param srcFile {@link File}
	 * @return A boolean. True if file deleted.
	 */
	public static boolean deleteQuietly(final File srcFile) {
		boolean deletionSuccessful = false;
		if (null != srcFile && srcFile.exists()) {
			try {
				// Directories are never deleted and return false; errors are logged, not thrown.
				if(srcFile.isFile()) {
					Files.delete(srcFile.toPath());
					deletionSuccessful = true;
				}
			} catch (IOException e) {
				deletionSuccessful = false;
				LOGGER.error("Error while deleting ", e);
			}
		}

		return deletionSuccessful;
	}
	
	/**
	 * Handles file operations e.g. WRITE, CREATE, READ.
	 * 
	 * @param propertyFile {@link File}
	 * @param propertiesToWrite {@link Collection<String>}
	 * @param openOption {@link OpenOption}
	 * @throws IOException
	 */
	public static void doFileOperation(final File propertyFile, final Collection<String> propertiesToWrite, final OpenOption openOption)
		throws IOException {
		if (null != propertyFile && !CollectionUtil.isEmpty(propertiesToWrite)) {
			// APPEND is always passed in addition to the caller's option, so existing content is
			// kept. Each element is written as one line followed by the platform line separator.
			Files.write(Paths.get(propertyFile.getPath()), propertiesToWrite, StandardCharsets.UTF_8, openOption,
						StandardOpenOption.APPEND);
		}
	}
	
	/**
	 * Replaces/Overwrites the content of the provided file with provided list of lines.
	 * 
	 * @param propertyFile {@link File}
	 * @param propertiesToWrite {@link Collection<String>}
	 * @param openOption {@link OpenOption}
	 * @throws IOException
	 */
	public static void replaceFileWithProperties(final File propertyFile, final Collection<String> propertiesToWrite, final OpenOption openOption)
		throws IOException {
		if (null != propertyFile && !CollectionUtil.isEmpty(propertiesToWrite)) {
			// TRUNCATE_EXISTING discards the old content before writing. Files.write requires
			// WRITE, so a READ-only openOption is rejected with IllegalArgumentException.
			Files.write(Paths.get(propertyFile.getPath()), propertiesToWrite, StandardCharsets.UTF_8, openOption, StandardOpenOption.TRUNCATE_EXISTING);
		}
	}

	/**
	 * This method is used to get the property based on the provided mapping file path and the dictionary type.
	 * 
	 * @param mappingFilePath {@link String}
	 * @param dictionaryType {@link String}
	 * @return {@link Map.Entry<Object, Object>}
	 * @throws MLException
	 */
	public static Map.Entry<Object, Object> getProperty(final String mappingFilePath, final String dictionaryType)
		throws MLException {
		Map.Entry<Object, Object> propertyValue = null;
		if (!StringUtil.isNullOrEmpty(mappingFilePath) && !StringUtil.isNullOrEmpty(dictionaryType)) {
			OrderedProperties mappingProperties = getOrderedProperties(mappingFilePath);
			propertyValue = extractProperty(dictionaryType, mappingProperties);
		}
		return propertyValue;
	}

	/**
	 * This method is used to extract the property whose key matches the provided dictionary type, ignoring case.
	 * 
	 * @param dictionaryType {@link String}
	 * @param mappingProperties {@link Properties}
	 * @return {@link Map.Entry<Object, Object>}
	 */
	public static Map.Entry<Object, Object> extractProperty(final String dictionaryType,
																													final Properties mappingProperties) {
		Map.Entry<Object, Object> propertyValue = null;
		if (null != mappingProperties && !StringUtil.isNullOrEmpty(dictionaryType)) {
			Set<Map.Entry<Object, Object>> entrySet = mappingProperties.entrySet();
			Iterator<Map.Entry<Object, Object>> iterator = entrySet.iterator();
			while (iterator.hasNext()) {
				Map.Entry<Object, Object> entry = iterator.next();
				// The cast assumes every key is a String, which holds when the properties were
				// filled by load(). Returns the first key matching case-insensitively, in the
				// iteration order of the Properties instance.
				String dict = (String) entry.getKey();
				if (dict.equalsIgnoreCase(dictionaryType)) {
					propertyValue = entry;
					break;
				}
			}
		}
		return propertyValue;
	}

	/**
	 * This method is used to create an OrderedProperties object based on the provided mapping file path.
	 * 
	 * @param mappingFilePath {@link String}
	 * @return {@link OrderedProperties}
	 * @throws MLException
	 */
	public static OrderedProperties getOrderedProperties(final String mappingFilePath)
			throws MLException {
		InputStream propertyInStream = null;
		OrderedProperties mappingProperties = null;
		if (!StringUtil.isNullOrEmpty(mappingFilePath)) {
			mappingProperties = new OrderedProperties();
			// propertyInStream is always null here, so loadProperties opens and closes its own
			// stream.
			loadProperties(mappingFilePath, propertyInStream, mappingProperties);
		}
		return mappingProperties;
	}

	/**
	 * This method is used to load properties from mapping file.
	 * 
	 * @param mappingFilePath {@link String}
	 * @param propertyInStream {@link InputStream}
	 * @param mappingProperties {@link Properties}
	 * @throws MLException
	 */
	private static void loadProperties(final String mappingFilePath,final InputStream propertyInStream,
			final Properties mappingProperties) throws MLException {
		InputStream propertyStream = propertyInStream;
		try {
			File file = new File(mappingFilePath);
			// A missing file gives a specific message. Other read errors are rewrapped without the
			// original exception as cause.
			if (!file.exists()) {
				throw new MLException(StringUtil.concatenate(new String[] {"Mapping file not found: ", mappingFilePath}));
			}
			propertyStream = new FileInputStream(file);
			mappingProperties.load(propertyStream);
		} catch (IOException ioException) {
			throw new MLException(StringUtil.concatenate(new String[] {"Error while reading mapping file: ",mappingFilePath}));
		} finally {
			if (propertyStream != null) {
				try {
					propertyStream.close();
				} catch (IOException e) {
					LOGGER.error("Error occurred while loading file.", e);
				}
			}
		}
	}
	
	public static void copyFile(final String sourceFilePath, final String destinationFilePath)
	throws IOException {
	if (StringUtil.isNotNullOrEmpty(sourceFilePath) && StringUtil.isNotNullOrEmpty(destinationFilePath)) {
		File sourceFile = new File(sourceFilePath);
		if (sourceFile.exists()) {
			File destinationFile = new File(destinationFilePath);
			Path source = Paths.get(sourceFile.getAbsolutePath());
			Path target = Paths.get(destinationFile.getAbsolutePath());

			// Only one directory level is created; a missing grandparent makes createDirectory
			// fail. getParent() is never null here because the path is made absolute first.
			Path pathToCreate = target.getParent();
			if (!Files.exists(pathToCreate)) {
				Files.createDirectory(pathToCreate);
			}
			// Overwrites any existing target and keeps file attributes such as the modified time.
			// A missing source returns without doing anything.
			Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
		}
	}
}
	
	public static boolean renameFile(final File sourceFile, final File destinationFile) {
		boolean isFileRenamed = true;
		final Path sourceFilePath = Paths.get(sourceFile.getAbsolutePath());
		Path destinationFilePath = Paths.get(destinationFile.getAbsolutePath());
		try {
			LOGGER.info("Renaming file = " + sourceFile.getAbsolutePath() + " to file = " + destinationFile.getAbsolutePath());
			// REPLACE_EXISTING overwrites the destination. Failures are logged and reported as
			// false rather than thrown; null arguments still throw.
			Files.move(sourceFilePath, destinationFilePath, StandardCopyOption.REPLACE_EXISTING);
		} catch(IOException e) {
			isFileRenamed = false;
			LOGGER.error("Problem occured while Renaming file = " + sourceFile.getAbsolutePath() + " to file = " + destinationFile.getAbsolutePath(), e);
		}
		return isFileRenamed;
	}
}
