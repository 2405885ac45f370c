package com.telrinex.dcma.batch.util;

import java.util.ArrayList;
import java.util.List;

import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Field;

/**
 * Helpers on the objects of the batch XML.
 */
public final class BatchUtil {

	private BatchUtil() {
	}

	/**
	 * @param documents {@link List} of {@link Document}
	 * @param documentIdentifier {@link String}
	 * @return {@link Document} with the given identifier, null when there is none.
	 */
	public static Document getDocumentById(final List<Document> documents, final String documentIdentifier) {
		// A null list or identifier gives null. When identifiers repeat, the first match wins.
		Document found = null;
		if (null != documents && null != documentIdentifier) {
			for (final Document document : documents) {
				if (documentIdentifier.equals(document.getIdentifier())) {
					found = document;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * @param fields {@link List} of {@link Field}
	 * @return {@link List} the fields in their order, each value (compared trimmed, ignoring case) only with its first field.
	 */
	public static List<Field> removeDuplicateValues(final List<Field> fields) {
		final List<Field> uniqueFields = new ArrayList<Field>();
		if (null != fields) {
			final List<String> values = new ArrayList<String>();
			for (final Field field : fields) {
				// A null value is keyed as "", so null and blank values count as one. " Abc" and
				// "abc " are duplicates, and only the first field is kept. toLowerCase uses the
				// default locale.
				final String value = null == field.getValue() ? "" : field.getValue().trim().toLowerCase();
				if (!values.contains(value)) {
					values.add(value);
					uniqueFields.add(field);
				}
			}
		}
		return uniqueFields;
	}
}
