package com.telrinex.lineitem.service.impl;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.lineitem.exception.LIMErrors;
import com.telrinex.lineitem.exception.LIMException;
import com.telrinex.lineitem.util.Splitter;
import com.telrinex.lineitem.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * Line item matching settings of a batch class, read from the file {@value #FILE_NAME} of its folder under the base folder. Keys:
 * <ul>
 * <li>po.table, po.columns (columns shown, comma separated), po.filter_columns, po.quantity_column, po.price_column,
 * po.line_column;</li>
 * <li>invoice.columns, invoice.quantity_column, invoice.price_column, invoice.description_column, invoice.po_line_column;</li>
 * <li>dlf.header, dlf.footer (document level fields shown), dlf.comment, dlf.lim, dlf.po_query (document level field:PO column
 * pairs, ";" separated, whose values select the PO rows);</li>
 * <li>match.tolerance (percent), match.priority (EXACT, DOUBLE, CONTAINS in order), match.po_invoice (PO column:invoice column
 * pairs compared), match.search_in_description, match.priority_with_line_number;</li>
 * <li>invoice_po.mapping (invoice column:PO column pairs copied into the invoice rows).</li>
 * </ul>
 * The PO database itself is an application setting (lim.po.datasource.url, .username, .password, .driver).
 */
final class LIMConfiguration {

	/**
	 * Name of the settings file in the folder of the batch class.
	 */
	static final String FILE_NAME = "line-item-matching.properties";

	private static final String LIST_SEPARATOR = ",";

	private static final String PAIR_SEPARATOR = ";";

	private static final String KEY_VALUE_SEPARATOR = ":";

	/**
	 * A name, or a schema.name pair, of letters, digits and underscores that does not start with a
	 * digit, such as PO_LINES or dbo.PO_LINES; only values like these are put into SQL text.
	 */
	private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*(\\.[A-Za-z_][A-Za-z0-9_]*)?");

	private final Properties properties;

	private LIMConfiguration(final Properties properties) {
		this.properties = properties;
	}

	/**
	 * @param batchSchemaService gives the folder of the batch class.
	 * @param batchClassIdentifier the batch class.
	 * @return its settings.
	 * @throws LIMException when the file is missing or unreadable.
	 */
	static LIMConfiguration load(final BatchSchemaService batchSchemaService, final String batchClassIdentifier) throws LIMException {
		final String path = batchSchemaService.getAbsolutePath(batchClassIdentifier, FILE_NAME, false);
		// A null path, or one that is not a regular file, fails with the same error as a read
		// failure.
		if (null == path || !new File(path).isFile()) {
			throw new LIMException(LIMErrors.EXCEPTION_PROPERTIES_LOADING);
		}
		final Properties properties = new Properties();
		try (InputStream stream = new FileInputStream(path);
				InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
			properties.load(reader);
		} catch (IOException ioException) {
			throw new LIMException(LIMErrors.EXCEPTION_PROPERTIES_LOADING, ioException);
		}
		return new LIMConfiguration(properties);
	}

	/**
	 * @return the value of the key, trimmed, or null.
	 */
	String get(final String key) {
		final String value = properties.getProperty(key);
		// Callers treat null as unset; an empty value also gives null.
		return StringUtil.isNullOrEmpty(value) ? null : value.trim();
	}

	/**
	 * @return the value of the key, which names a table or a column of the PO database.
	 * @throws LIMException with the given error when missing or not a plain name.
	 */
	String getIdentifier(final String key, final LIMErrors error) throws LIMException {
		final String value = get(key);
		if (null == value || !IDENTIFIER.matcher(value).matches()) {
			throw new LIMException(error);
		}
		return value;
	}

	/**
	 * @return the comma separated values of the key, empty when missing.
	 */
	List<String> getList(final String key) {
		final List<String> values = new ArrayList<String>();
		final String value = get(key);
		if (null != value) {
			for (String item : Splitter.split(value, LIST_SEPARATOR)) {
				// Empty items are skipped and the rest are trimmed.
				if (!StringUtil.isNullOrEmpty(item)) {
					values.add(item.trim());
				}
			}
		}
		return values;
	}

	/**
	 * @return the "a:b;c:d" pairs of the key in order, empty when missing.
	 */
	Map<String, String> getPairs(final String key) {
		final Map<String, String> pairs = new LinkedHashMap<String, String>();
		final String value = get(key);
		if (null != value) {
			for (String pair : Splitter.split(value, PAIR_SEPARATOR)) {
				final int index = null == pair ? -1 : pair.indexOf(KEY_VALUE_SEPARATOR);
				// index > 0 drops a part with no key or no ":"; for example,
				// "Vendor:VENDOR_ID;:X;Y" gives only Vendor -> VENDOR_ID. A repeated key keeps its
				// first place and takes the last value.
				if (index > 0) {
					pairs.put(pair.substring(0, index).trim(), pair.substring(index + 1).trim());
				}
			}
		}
		return pairs;
	}

	/**
	 * @param name a column name.
	 * @return true when it is a plain name that may stand in SQL.
	 */
	static boolean isIdentifier(final String name) {
		// Same rule as getIdentifier; used to check names again just before they enter SQL.
		return null != name && IDENTIFIER.matcher(name).matches();
	}
}
