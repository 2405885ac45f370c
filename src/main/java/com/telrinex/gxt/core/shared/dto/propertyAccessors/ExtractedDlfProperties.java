package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.ExtractedDlfDTO;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface ExtractedDlfProperties extends PropertyAccess<ExtractedDlfDTO> {

	ExtractedDlfProperties property = GWT.create(ExtractedDlfProperties.class);

	ValueProvider<ExtractedDlfDTO, String> pageName();

	ValueProvider<ExtractedDlfDTO, String> valueExtracted();

	/**
	 * In case extraction type is "Fuzzy DB", the fuzzy DB extraction type is displayed instead (see
	 * {@link ExtractionTypeValueProvider}).
	 */
	ValueProvider<ExtractedDlfDTO, String> extractionType();

	ValueProvider<ExtractedDlfDTO, String> fieldDetails();

	ValueProvider<ExtractedDlfDTO, String> pageId();

	ValueProvider<ExtractedDlfDTO, Float> confidence();

	class ExtractionTypeValueProvider implements ValueProvider<ExtractedDlfDTO, String> {

		public static final ExtractionTypeValueProvider INSTANCE = new ExtractionTypeValueProvider();

		private ExtractionTypeValueProvider() {

		}

		/**
		 * Reading has a side effect: for a "Fuzzy DB" row, matched in any case, the DTO's stored
		 * extraction type is overwritten with its fuzzy DB extraction type. Later reads and other
		 * callers of getExtractionType() see the replaced value.
		 */
		@Override
		public String getValue(ExtractedDlfDTO extractedDlf) {
			// Fuzzy DB columns are shown with their fuzzy DB extraction type
			if ("Fuzzy DB".equalsIgnoreCase(extractedDlf.getExtractionType())) {
				extractedDlf.setExtractionType(extractedDlf.getFuzzyDBExtractionType());
			}
			return extractedDlf.getExtractionType();
		}

		/**
		 * Edits are ignored; the stored extraction type changes only through getValue.
		 */
		@Override
		public void setValue(ExtractedDlfDTO extractedDlf, String value) {
			// Empty implementation as not supported
		}

		@Override
		public String getPath() {
			return "fuzzyWeight";
		}
	}

}
