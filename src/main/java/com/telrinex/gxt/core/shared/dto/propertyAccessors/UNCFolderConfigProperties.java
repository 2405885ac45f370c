/*
 * Declares generated GXT accessors for UNCFolderConfig rows: a store key and String columns for
 * batch class id, name, description, priority and UNC folder.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.UNCFolderConfig;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface UNCFolderConfigProperties extends PropertyAccess<UNCFolderConfig>{
	
	ModelKeyProvider<UNCFolderConfig> identifier();
	
	ValueProvider<UNCFolderConfig, String> batchClassId();
	
	ValueProvider<UNCFolderConfig, String> batchClassName();
	
	ValueProvider<UNCFolderConfig, String> uncFolder();
	
	ValueProvider<UNCFolderConfig, String> batchClassDescription();

	/**
	 * Priority is typed as String, so sorting on this column is textual. For example, "10" sorts
	 * before "9".
	 */
	ValueProvider<UNCFolderConfig, String> batchClassPriority();
}
