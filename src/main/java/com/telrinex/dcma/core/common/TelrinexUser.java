package com.telrinex.dcma.core.common;

/**
 * Kinds of user of the application.
 */
public enum TelrinexUser {

	/**
	 * valueOf accepts only these two exact names.
	 */
	NORMAL_USER, SUPER_ADMIN;
}
