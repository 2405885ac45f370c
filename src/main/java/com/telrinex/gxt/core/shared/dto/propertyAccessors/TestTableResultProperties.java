/*
 * Declares the GXT store key and an input file name column for TestTableResultDTO rows. It has no
 * shared instance, so callers use GWT.create.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.TestTableResultDTO;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface TestTableResultProperties extends PropertyAccess<TestTableResultDTO> {

	/**
	 * The key reads the DTO's identifier property and is used by a ListStore.
	 */
	public ModelKeyProvider<TestTableResultDTO> identifier();

	public ValueProvider<TestTableResultDTO, String> inputFileName();


}
