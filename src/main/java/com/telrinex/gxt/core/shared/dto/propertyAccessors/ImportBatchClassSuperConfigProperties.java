/*
 * Declares GXT property access for ImportBatchClassSuperConfig, which GWT.create turns into
 * generated code that reads and writes each named bean property. identifier() gives a ListStore
 * its row keys, and the String and Boolean ValueProviders expose the model's fields to widgets
 * bound to that store.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.ImportBatchClassSuperConfig;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface ImportBatchClassSuperConfigProperties extends PropertyAccess<ImportBatchClassSuperConfig> {

	/**
	 * Key provider for a ListStore. Each row needs a distinct, stable key, because the store
	 * finds, updates and replaces items by this key.
	 */
	ModelKeyProvider<ImportBatchClassSuperConfig> identifier();

	/**
	 * Each method name is matched to the model property of the same name when the implementation
	 * is generated, so renaming a method changes which property it reads and writes.
	 */
	ValueProvider<ImportBatchClassSuperConfig, String> serverURL();

	ValueProvider<ImportBatchClassSuperConfig, String> userName();

	ValueProvider<ImportBatchClassSuperConfig, String> password();

	ValueProvider<ImportBatchClassSuperConfig, String> repositoryID();

	ValueProvider<ImportBatchClassSuperConfig, String> fileExtension();

	ValueProvider<ImportBatchClassSuperConfig, String> folderName();

	ValueProvider<ImportBatchClassSuperConfig, String> cmisProperty();

	ValueProvider<ImportBatchClassSuperConfig, String> value();
	
	ValueProvider<ImportBatchClassSuperConfig, String> valueToUpdate();

	/**
	 * The type argument must agree with the model property's type, so these two flags are read and
	 * written as Boolean values rather than strings.
	 */
	ValueProvider<ImportBatchClassSuperConfig, Boolean> isDeleted();
	
	ValueProvider<ImportBatchClassSuperConfig, Boolean> isNew();

}
