/*
 * Declares GXT key and column accessors for ScannerMasterDTO. These cover the name, type and
 * description texts and the mandatory and multi-value flags. It has no shared instance, so callers
 * create one with GWT.create.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.ScannerMasterDTO;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface ScannerMasterProperties extends PropertyAccess<ScannerMasterDTO> {
	
	ModelKeyProvider<ScannerMasterDTO> identifier();
	
	ValueProvider<ScannerMasterDTO, String> name();
	
	ValueProvider<ScannerMasterDTO, String> type();
	
	ValueProvider<ScannerMasterDTO, String> description();
	
	/**
	 * Both flags are Boolean values, which suit checkbox cells.
	 */
	ValueProvider<ScannerMasterDTO, Boolean> isMandatory();
	
	ValueProvider<ScannerMasterDTO, Boolean> isMultiValue();
	
}
