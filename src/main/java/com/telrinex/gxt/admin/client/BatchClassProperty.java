package com.telrinex.gxt.admin.client;

import com.telrinex.dcma.core.common.DomainProperty;

/**
 * The properties of a batch class by which the list of batch classes is sorted ({@link com.telrinex.dcma.core.common.Order}
 * of {@link BatchClassManagementService#getBatchClasses(int, int, com.telrinex.dcma.core.common.Order)}), each with the
 * name of the property it stands for.
 */
public enum BatchClassProperty implements DomainProperty {

	/**
	 * Each string is the property name handed on with the sort order; renaming one changes which
	 * property the batch class list is sorted by.
	 */
	NAME("name"), IDENTIFIER("identifier"), DESCRIPTION("description"), PRIORITY("priority"), UNC_FOLDER("uncFolder"), VERSION(
			"version");

	private final String property;

	private BatchClassProperty(final String property) {
		this.property = property;
	}

	@Override
	public String getProperty() {
		return property;
	}
}
