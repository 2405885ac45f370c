/*
 * Gives a second set of generated accessors over TestClassificationDataCarrierDTO. Unlike the
 * other interface, it has a pageConfidence column and no key provider. A store using it needs a
 * ModelKeyProvider from elsewhere.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.TestClassificationDataCarrierDTO;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface TestClassificationProperties extends PropertyAccess<TestClassificationDataCarrierDTO> {

	/**
	 * Interface fields are implicitly public static final, so this is a shared constant instance.
	 */
	TestClassificationProperties property = GWT.create(TestClassificationProperties.class);

	ValueProvider<TestClassificationDataCarrierDTO, String> classificationType();

	ValueProvider<TestClassificationDataCarrierDTO, Float> documentConfidence();

	ValueProvider<TestClassificationDataCarrierDTO, String> pageName();

	ValueProvider<TestClassificationDataCarrierDTO, String> pageID();

	ValueProvider<TestClassificationDataCarrierDTO, String> pageClassificationValue();

	/**
	 * Reads a pageConfidence property, which the other accessor interface for this DTO does not
	 * declare.
	 */
	ValueProvider<TestClassificationDataCarrierDTO, Float> pageConfidence();

	ValueProvider<TestClassificationDataCarrierDTO, String> learnedFileName();
}
