/*
 * Declares GXT key and column accessors for TestClassificationDataCarrierDTO result rows. These
 * include document and page identifiers, classification values, two Float confidences, the learned
 * file name and a validated flag. No shared instance is defined, so callers use GWT.create.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.TestClassificationDataCarrierDTO;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface TestClassificationDataCarrierProperties extends PropertyAccess<TestClassificationDataCarrierDTO> {

	/**
	 * Store key read from the DTO's identifier property.
	 */
	public ModelKeyProvider<TestClassificationDataCarrierDTO> identifier();

	public ValueProvider<TestClassificationDataCarrierDTO, String> docType();

	public ValueProvider<TestClassificationDataCarrierDTO, String> docIdentifier();

	public ValueProvider<TestClassificationDataCarrierDTO, String> classificationType();
	
	public ValueProvider<TestClassificationDataCarrierDTO, String> pageID();

	public ValueProvider<TestClassificationDataCarrierDTO, String> pageClassificationValue();

	/**
	 * documentConfidence and confidence are separate Float properties. A cell shows whichever one
	 * it is bound to.
	 */
	public ValueProvider<TestClassificationDataCarrierDTO, Float> documentConfidence();

	public ValueProvider<TestClassificationDataCarrierDTO, Float> confidence();

	public ValueProvider<TestClassificationDataCarrierDTO, String> pageName();
	
	public ValueProvider<TestClassificationDataCarrierDTO, String> learnedFileName();

	/**
	 * Boolean value, suited to a checkbox column.
	 */
	public ValueProvider<TestClassificationDataCarrierDTO, Boolean> validated();

}
