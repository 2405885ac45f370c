/*
 * Declares a GXT PropertyAccess for FieldTypeDTO. Grids and stores read and write each named DTO
 * property through these value providers. The flag providers can show row state beside the text
 * columns.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface FieldTypeProperties extends PropertyAccess<FieldTypeDTO> {

	/**
	 * Keys each field type in a store, so two rows with the same identifier would collide there.
	 */
	ModelKeyProvider<FieldTypeDTO> identifier();

	ValueProvider<FieldTypeDTO, String> name();

	ValueProvider<FieldTypeDTO, String> description();

	ValueProvider<FieldTypeDTO, String> pattern();

	ValueProvider<FieldTypeDTO, String> fieldOrderNumber();

	ValueProvider<FieldTypeDTO, String> sampleValue();

	ValueProvider<FieldTypeDTO, String> barcodeType();

	ValueProvider<FieldTypeDTO, String> fieldOptionValueList();

	ValueProvider<FieldTypeDTO, Boolean> isHidden();

	ValueProvider<FieldTypeDTO, Boolean> isDeleted();

	ValueProvider<FieldTypeDTO, Boolean> isNew();

}
