package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.DocumentWriterDTO;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

/**
 * Grid validator of the document writer grid: a row must export the image files, the schema files, or both.
 * 
 * @param <T> type of the rows.
 */
public class CustomExportGridValidator<T> implements Validator<T> {

	@Override
	public boolean validate(final List<T> items, final T item, final ValueProvider<T, ?> valueProvider) {
		boolean isValid = true;
		// The whole row is checked, whatever column the value provider reads; rows of other types
		// always pass.
		if (item instanceof DocumentWriterDTO) {
			final DocumentWriterDTO documentWriter = (DocumentWriterDTO) item;
			// The row fails only when both flags are false.
			isValid = documentWriter.isExportImageFiles() || documentWriter.isExportSchemaFiles();
		}
		return isValid;
	}

	@Override
	public String getErrorMessage() {
		return LocaleDictionary.getMessageValue("select_image_or_schema_export");
	}

	@Override
	public Severity getSeverity() {
		return Severity.HIGH;
	}
}
