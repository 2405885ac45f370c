package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.MachineLearningDictionaryDTO;
import com.google.gwt.core.shared.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import java.util.Date;
import com.telrinex.gxt.core.shared.dto.FileType;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

/**
 * Property access of {@link MachineLearningDictionaryDTO} for grids and editors.
 */
public interface MachineLearningDictionaryProperties extends PropertyAccess<MachineLearningDictionaryDTO> {

	/**
	 * The generated property access.
	 */
	MachineLearningDictionaryProperties properties = GWT.create(MachineLearningDictionaryProperties.class);

	ValueProvider<MachineLearningDictionaryDTO, Boolean> selected();

	ValueProvider<MachineLearningDictionaryDTO, String> name();

	/**
	 * Row key; it must be unique in a store, because rows are found and replaced by it.
	 */
	ModelKeyProvider<MachineLearningDictionaryDTO> identifier();

	ValueProvider<MachineLearningDictionaryDTO, Float> size();

	ValueProvider<MachineLearningDictionaryDTO, FileType> kind();

	/**
	 * java.util.Date is among the JRE classes GWT emulates, so this provider also works in client
	 * code.
	 */
	ValueProvider<MachineLearningDictionaryDTO, Date> modifiedAt();
}
