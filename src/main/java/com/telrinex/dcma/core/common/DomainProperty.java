package com.telrinex.dcma.core.common;

/**
 * A property of an entity by which a search is sorted (see {@link Order}).
 */
public interface DomainProperty {

	/**
	 * @return {@link String} the name of the property of the entity
	 */
	String getProperty();
}
