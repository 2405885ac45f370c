/*
 * Maps field names to DocField objects for transfer over GWT RPC.
 */
package com.telrinex.gxt.core.shared.dto;

import com.telrinex.dcma.batch.schema.DocField;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.HashMap;
import java.util.Map;

public class StickyDocumentDataDTO implements IsSerializable {


	private Map<String, DocField> stickyFieldsMap;
	
	/**
	 * The map starts empty, so getDocField returns null for an unknown name, and adding an
	 * existing name replaces its earlier field.
	 */
	public StickyDocumentDataDTO(){
		stickyFieldsMap = new HashMap<String, DocField>();
	}

	public DocField getDocField(final String fieldName) {
		return stickyFieldsMap.get(fieldName);
	}

	public void addDocField(final String fieldName, final DocField docField) {
		stickyFieldsMap.put(fieldName, docField);
	}

}
