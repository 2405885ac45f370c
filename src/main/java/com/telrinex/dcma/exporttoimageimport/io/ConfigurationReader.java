package com.telrinex.dcma.exporttoimageimport.io;

import com.telrinex.dcma.core.exception.DCMAApplicationException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.springframework.stereotype.Component;

/**
 * Reads the image import configuration file (properties): batch.&lt;attribute&gt;=value gives a batch attribute (e.g.
 * batch.WorkingDirectory), docclass.&lt;document class&gt;.&lt;attribute&gt;=value an attribute of a document class. The values read
 * are kept for later exports.
 */
@Component
public class ConfigurationReader {

	private static final String BATCH_PREFIX = "batch.";

	private static final String DOC_CLASS_PREFIX = "docclass.";

	private Map<String, String> batchAttribute;

	private Map<String, Map<String, String>> docClassAttributes;

	/**
	 * Reads the configuration file.
	 * 
	 * @param configFilePath {@link String}
	 * @throws DCMAApplicationException when the file cannot be read
	 */
	public synchronized void readConfigFile(final String configFilePath) throws DCMAApplicationException {
		final Properties properties = new Properties();
		try (InputStream stream = new FileInputStream(configFilePath)) {
			// Read as UTF-8 rather than ISO-8859-1, which Properties.load(InputStream) would
			// assume.
			properties.load(new InputStreamReader(stream, StandardCharsets.UTF_8));
		} catch (IOException ioException) {
			throw new DCMAApplicationException("Unable to read the image import configuration file " + configFilePath, ioException);
		}
		final Map<String, String> batchAttributes = new LinkedHashMap<String, String>();
		final Map<String, Map<String, String>> classAttributes = new LinkedHashMap<String, Map<String, String>>();
		// Keys with neither prefix are ignored. Values are trimmed, so an all-space value becomes
		// empty.
		for (String key : properties.stringPropertyNames()) {
			final String value = properties.getProperty(key).trim();
			if (key.startsWith(BATCH_PREFIX)) {
				batchAttributes.put(key.substring(BATCH_PREFIX.length()), value);
			} else if (key.startsWith(DOC_CLASS_PREFIX)) {
				final String classAndAttribute = key.substring(DOC_CLASS_PREFIX.length());
				// The last dot splits class from attribute, so a class name may contain dots. For
				// example, docclass.Invoice.Type.Code gives class "Invoice.Type" and attribute
				// "Code".
				final int dot = classAndAttribute.lastIndexOf('.');
				// A key with no class part, such as docclass.Code, is dropped.
				if (dot > 0) {
					final String docClass = classAndAttribute.substring(0, dot);
					Map<String, String> attributes = classAttributes.get(docClass);
					if (null == attributes) {
						attributes = new LinkedHashMap<String, String>();
						classAttributes.put(docClass, attributes);
					}
					attributes.put(classAndAttribute.substring(dot + 1), value);
				}
			}
		}
		// Both maps are built locally and assigned only after a complete read, so a failed read
		// leaves the earlier values in place.
		batchAttribute = batchAttributes;
		docClassAttributes = classAttributes;
	}

	/**
	 * @return {@link Map} batch attribute name to value; null before a file is read
	 */
	public Map<String, String> getBatchAttribute() {
		return batchAttribute;
	}

	/**
	 * @return {@link Map} document class to its attributes; null before a file is read
	 */
	public Map<String, Map<String, String>> getDocClassAttributes() {
		return docClassAttributes;
	}
}
