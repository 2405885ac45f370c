/*
 * Generated GXT accessors for RSPPageConfigDTO rows. They cover a selection flag, a page-number
 * range kept as free text, and a file name. The implementation comes from GWT.create on the
 * client.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.RSPPageConfigDTO;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface RspMappingProperties extends PropertyAccess<RSPPageConfigDTO> {
	public static final RspMappingProperties properties = GWT.create(RspMappingProperties.class);

	ModelKeyProvider<RSPPageConfigDTO> identifier();

	/**
	 * Boolean value, typically bound to a checkbox column.
	 */
	ValueProvider<RSPPageConfigDTO, Boolean> selected();
	
	/**
	 * Typed as String, so any range syntax is left to whoever parses it.
	 */
	ValueProvider<RSPPageConfigDTO, String> pageNoRange();

    ValueProvider<RSPPageConfigDTO, String> fileName();

}
