/*
 * Declares four enum constants naming external application identities, with no fields or methods.
 */
package com.telrinex.gxt.rv.shared;

public enum ExternalApplicationIdentity{
	
	EXTERNAL_APP_1,
	EXTERNAL_APP_2,
	EXTERNAL_APP_3,
	EXTERNAL_APP_4;
}
