package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.TableColumnInfoDTO;
import com.google.gwt.core.shared.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

/**
 * Property access of {@link TableColumnInfoDTO} for grids and editors.
 */
public interface TableColumnInfoProperties extends PropertyAccess<TableColumnInfoDTO> {

	/**
	 * The generated property access.
	 */
	TableColumnInfoProperties properties = GWT.create(TableColumnInfoProperties.class);

	ValueProvider<TableColumnInfoDTO, Boolean> selected();

	ValueProvider<TableColumnInfoDTO, String> columnName();

	ValueProvider<TableColumnInfoDTO, String> columnDescription();

	ValueProvider<TableColumnInfoDTO, Integer> columnOrder();

	ValueProvider<TableColumnInfoDTO, String> columnSynonym();

	ValueProvider<TableColumnInfoDTO, String> validationPattern();

	ValueProvider<TableColumnInfoDTO, String> alternateValues();

	ValueProvider<TableColumnInfoDTO, Float> ocrConfidenceThreshold();

	ValueProvider<TableColumnInfoDTO, String> dataType();

	ValueProvider<TableColumnInfoDTO, String> defaultValue();

	ModelKeyProvider<TableColumnInfoDTO> identifier();

	/**
	 * Value providers of the table column grid that are not bean properties.
	 */
	class TableColumnInfoMappingValueProvider {

		/**
		 * The flags of a column (required, mandatory, currency, hidden) as one text, separated by ";".
		 */
		public static class TableColumnInfoValueProvider implements ValueProvider<TableColumnInfoDTO, String> {

			/**
			 * Labels of the flags.
			 */
			public static final String REQUIRED = "Required", MANDATORY = "Mandatory", CURRENCY = "Currency", HIDDEN = "Hidden";

			private static TableColumnInfoValueProvider instance = new TableColumnInfoValueProvider();

			private TableColumnInfoValueProvider() {
			}

			/**
			 * @return the provider.
			 */
			public static TableColumnInfoValueProvider getInstance() {
				return instance;
			}

			@Override
			public String getValue(final TableColumnInfoDTO column) {
				// A null row gives "". Flags are appended in a fixed order; for example, required
				// and hidden give "Required;Hidden", and no flags give "".
				final StringBuilder builder = new StringBuilder();
				if (null != column) {
					append(builder, column.isRequired(), REQUIRED);
					append(builder, column.isMandatory(), MANDATORY);
					append(builder, column.isCurrency(), CURRENCY);
					append(builder, column.isHidden(), HIDDEN);
				}
				return builder.toString();
			}

			private static void append(final StringBuilder builder, final boolean flag, final String label) {
				if (flag) {
					// The separator goes only between labels, so the text never starts or ends
					// with ';'.
					if (builder.length() > 0) {
						builder.append(';');
					}
					builder.append(label);
				}
			}

			@Override
			public void setValue(final TableColumnInfoDTO column, final String value) {
				if (null != column) {
					// Wrapping the text in ';' lets a label match as a whole item at either end;
					// for example, "required;Hidden" becomes ";required;hidden;". A null value
					// clears all four flags.
					final String flags = null == value ? "" : ";" + value.toLowerCase() + ";";
					// Matching ignores case but not spaces: "Required; Hidden" sets only required,
					// since "; hidden;" does not contain ";hidden;".
					column.setRequired(flags.contains(";" + REQUIRED.toLowerCase() + ";"));
					column.setMandatory(flags.contains(";" + MANDATORY.toLowerCase() + ";"));
					column.setCurrency(flags.contains(";" + CURRENCY.toLowerCase() + ";"));
					column.setHidden(flags.contains(";" + HIDDEN.toLowerCase() + ";"));
				}
			}

			@Override
			public String getPath() {
				// This path names no single bean property; the provider combines four.
				return "additionalProperties";
			}
		}
	}
}
