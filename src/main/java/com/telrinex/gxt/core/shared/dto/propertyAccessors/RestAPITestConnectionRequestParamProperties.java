/*
 * Exposes key and column accessors for RestAPILookupTestConnectionRequestParamDTO rows, through an
 * implementation that GXT's PropertyAccess generator produces when GWT.create runs. Each method
 * name has to match a getter/setter pair on the DTO.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.RestAPILookupTestConnectionRequestParamDTO;
import com.google.gwt.core.shared.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface RestAPITestConnectionRequestParamProperties extends PropertyAccess<RestAPILookupTestConnectionRequestParamDTO> {

	public static final RestAPITestConnectionRequestParamProperties INSTANCE = GWT
			.create(RestAPITestConnectionRequestParamProperties.class);

	/**
	 * Store key taken from the DTO's identifier property.
	 */
	ModelKeyProvider<RestAPILookupTestConnectionRequestParamDTO> identifier();

	ValueProvider<RestAPILookupTestConnectionRequestParamDTO, String> paramValue();

	ValueProvider<RestAPILookupTestConnectionRequestParamDTO, String> sampleValue();
}
