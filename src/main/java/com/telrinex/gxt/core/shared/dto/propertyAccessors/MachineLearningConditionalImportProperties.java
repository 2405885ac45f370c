package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.MachineLearningConditionalImportDTO;
import com.google.gwt.core.shared.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.telrinex.dcma.core.common.ImportType;
import com.sencha.gxt.data.shared.PropertyAccess;

/**
 * Property access of {@link MachineLearningConditionalImportDTO} for grids and editors.
 */
public interface MachineLearningConditionalImportProperties extends PropertyAccess<MachineLearningConditionalImportDTO> {

	/**
	 * The generated property access.
	 */
	MachineLearningConditionalImportProperties property = GWT.create(MachineLearningConditionalImportProperties.class);

	/**
	 * This access declares no ModelKeyProvider, so a ListStore of these rows needs its key
	 * provider from another source.
	 */
	ValueProvider<MachineLearningConditionalImportDTO, String> fileName();

	ValueProvider<MachineLearningConditionalImportDTO, ImportType> importType();
}
