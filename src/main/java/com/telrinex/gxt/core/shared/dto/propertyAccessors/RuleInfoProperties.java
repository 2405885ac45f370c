/*
 * Generated GXT accessors for RuleInfoDTO. They include the rule text, the description, the
 * deleted/new/selected flags and an identity provider.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.RuleInfoDTO;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.core.client.IdentityValueProvider;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface RuleInfoProperties extends PropertyAccess<RuleInfoDTO> {
	public static final RuleInfoProperties INSTANCE = GWT.create(RuleInfoProperties.class);

	ModelKeyProvider<RuleInfoDTO> identifier();

	ValueProvider<RuleInfoDTO, String> rule();
	
	ValueProvider<RuleInfoDTO, String> description();

	/**
	 * isDeleted and isNew read flag properties on the DTO, so rows can be marked in the store
	 * rather than removed at once.
	 */
	ValueProvider<RuleInfoDTO, Boolean> isDeleted();

	ValueProvider<RuleInfoDTO, Boolean> isNew();

	ValueProvider<RuleInfoDTO, Boolean> selected();

	/**
	 * Returns the row object itself rather than one of its properties. This lets a column, such as
	 * a selection column, work on the whole DTO.
	 */
	public IdentityValueProvider<RuleInfoDTO> identity();

}
