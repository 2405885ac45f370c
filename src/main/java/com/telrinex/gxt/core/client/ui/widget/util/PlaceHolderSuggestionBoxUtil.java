package com.telrinex.gxt.core.client.ui.widget.util;

import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassFieldDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Place holders of export file names and paths that depend on the batch class and document type.
 */
public final class PlaceHolderSuggestionBoxUtil {

	/**
	 * Mark starting a place holder.
	 */
	public static final String PLACE_HOLDER_PREFIX = "$";

	private PlaceHolderSuggestionBoxUtil() {
	}

	/**
	 * @param batchClass the batch class, may be null.
	 * @param documentType the document type, may be null.
	 * @return a place holder for each batch class field and each index field of the document type (not deleted), in that order.
	 */
	public static List<String> getNonDefaultSuggestions(final BatchClassDTO batchClass, final DocumentTypeDTO documentType) {
		final List<String> suggestions = new ArrayList<String>();
		// Batch class fields marked deleted, null fields and fields without a name give no place
		// holder.
		if (null != batchClass && null != batchClass.getBatchClassField()) {
			for (BatchClassFieldDTO field : batchClass.getBatchClassField()) {
				if (null != field && !field.isDeleted() && null != field.getName()) {
					add(suggestions, field.getName());
				}
			}
		}
		if (null != documentType) {
			// Document type fields come after the batch class fields in the result.
			final List<FieldTypeDTO> fields = documentType.getFields(false);
			if (null != fields) {
				for (FieldTypeDTO field : fields) {
					if (null != field && null != field.getName()) {
						add(suggestions, field.getName());
					}
				}
			}
		}
		return suggestions;
	}

	private static void add(final List<String> suggestions, final String name) {
		final String placeHolder = PLACE_HOLDER_PREFIX + name;
		// A name present in both sources gives one entry, kept at its first position. For example,
		// field "Invoice" gives "$Invoice" only once.
		if (!suggestions.contains(placeHolder)) {
			suggestions.add(placeHolder);
		}
	}
}
