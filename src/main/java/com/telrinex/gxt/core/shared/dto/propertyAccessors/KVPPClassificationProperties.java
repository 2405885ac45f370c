/*
 * Declares GXT property access for KVPPClassificationDTO and publishes one generated instance
 * through a constant. The providers cover the row key, text values and Boolean flags, all bound to
 * model properties by method name.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.KVPPClassificationDTO;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface KVPPClassificationProperties extends PropertyAccess<KVPPClassificationDTO> {

	/**
	 * Interface fields are implicitly static and final, so GWT.create runs once when the interface
	 * is initialized. Every caller then shares this single generated implementation.
	 */
	KVPPClassificationProperties properties = GWT.create(KVPPClassificationProperties.class);

	ModelKeyProvider<KVPPClassificationDTO> identifier();

	ValueProvider<KVPPClassificationDTO, String> documentType();

	ValueProvider<KVPPClassificationDTO, Boolean> multiPageDocument();

	ValueProvider<KVPPClassificationDTO, String> kvppFirstPageRuleDTOsValue();

	ValueProvider<KVPPClassificationDTO, String> kvppLastPageRuleDTOsValue();

	ValueProvider<KVPPClassificationDTO, Boolean> selected();

	ValueProvider<KVPPClassificationDTO, Boolean> isNew();
}
