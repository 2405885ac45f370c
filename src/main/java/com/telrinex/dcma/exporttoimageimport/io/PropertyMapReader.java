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

/**
 * Reads the plug-in mapping file of a batch class (properties): &lt;document type&gt;=&lt;document class&gt; names the image import
 * document class of a document type, &lt;document type&gt;.&lt;field&gt;=&lt;attribute&gt; the attribute a document level field goes to.
 * The map of a document type holds both: its own name maps to the document class, each field name to its attribute.
 */
public class PropertyMapReader {

	/**
	 * @param filePath {@link String} the mapping file
	 * @return {@link Map} document type to its map
	 * @throws DCMAApplicationException when the file cannot be read
	 */
	public Map<String, Map<String, String>> getPropertyMap(final String filePath) throws DCMAApplicationException {
		final Properties properties = new Properties();
		try (InputStream stream = new FileInputStream(filePath)) {
			// Read as UTF-8 rather than ISO-8859-1, which Properties.load(InputStream) would
			// assume.
			properties.load(new InputStreamReader(stream, StandardCharsets.UTF_8));
		} catch (IOException ioException) {
			throw new DCMAApplicationException("Unable to read the image import mapping file " + filePath, ioException);
		}
		final Map<String, Map<String, String>> propertyMap = new LinkedHashMap<String, Map<String, String>>();
		for (String key : properties.stringPropertyNames()) {
			final String value = properties.getProperty(key).trim();
			// The first dot splits the key, so a field may contain dots but a document type
			// cannot. For example, Invoice.Amount=Total puts Amount->Total into Invoice's map.
			final int dot = key.indexOf('.');
			// A key with no dot, or one starting with a dot, is kept whole as a document type.
			// Invoice=INV then puts Invoice->INV into Invoice's map.
			final String documentType = dot > 0 ? key.substring(0, dot) : key;
			Map<String, String> documentTypeMap = propertyMap.get(documentType);
			if (null == documentTypeMap) {
				documentTypeMap = new LinkedHashMap<String, String>();
				propertyMap.put(documentType, documentTypeMap);
			}
			documentTypeMap.put(dot > 0 ? key.substring(dot + 1) : documentType, value);
		}
		return propertyMap;
	}
}
