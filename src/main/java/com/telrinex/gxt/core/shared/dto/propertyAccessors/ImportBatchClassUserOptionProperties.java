/*
 * Declares GXT property access for ImportBatchClassUserOptionDTO, so that generated ValueProviders
 * can read and write its fields. identifier() supplies the key that a ListStore uses to tell rows
 * apart, and the remaining providers bind text fields and Boolean flags by property name.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.ImportBatchClassUserOptionDTO;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface ImportBatchClassUserOptionProperties extends PropertyAccess<ImportBatchClassUserOptionDTO> {

	/**
	 * Key provider for a ListStore holding these DTOs. Duplicate keys would make store lookups and
	 * replacements resolve to the wrong item.
	 */
	ModelKeyProvider<ImportBatchClassUserOptionDTO> identifier();

	ValueProvider<ImportBatchClassUserOptionDTO, String> zipFileLocation();

	ValueProvider<ImportBatchClassUserOptionDTO, String> uncFolder();

	ValueProvider<ImportBatchClassUserOptionDTO, String> name();
	
	ValueProvider<ImportBatchClassUserOptionDTO, String> description();

	ValueProvider<ImportBatchClassUserOptionDTO, String> priority();

	ValueProvider<ImportBatchClassUserOptionDTO, String> encryptionAlgo();

	/**
	 * These Boolean providers bind by name to the DTO's flag properties, so each name must match a
	 * property on ImportBatchClassUserOptionDTO.
	 */
	ValueProvider<ImportBatchClassUserOptionDTO, Boolean> isImportExisting();

	ValueProvider<ImportBatchClassUserOptionDTO, Boolean> isWorkflowDeployed();

	ValueProvider<ImportBatchClassUserOptionDTO, Boolean> isWorkflowExistsInBatchClass();

	ValueProvider<ImportBatchClassUserOptionDTO, Boolean> isWorkflowEqual();

	ValueProvider<ImportBatchClassUserOptionDTO, Boolean> isUseSource();
}
