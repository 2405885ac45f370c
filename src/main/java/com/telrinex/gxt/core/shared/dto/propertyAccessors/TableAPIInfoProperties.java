/*
 * Declares generated GXT accessors for TableAPIInfoDTO: the store key, the table API text, and the
 * deleted and new markers.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.TableAPIInfoDTO;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface TableAPIInfoProperties extends 
				PropertyAccess<TableAPIInfoDTO>{
	
	ModelKeyProvider<TableAPIInfoDTO> identifier();
	
	ValueProvider<TableAPIInfoDTO, String> tableAPI();
	
	/**
	 * These flags let a row be marked for deletion or as unsaved while it stays in the store.
	 */
	ValueProvider<TableAPIInfoDTO, Boolean> isDeleted();
	
	ValueProvider<TableAPIInfoDTO, Boolean> isNew();

}
