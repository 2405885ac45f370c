package com.telrinex.dcma.core.common;

/**
 * Kinds of user licence: a limited user may only run a limited number of batch instances.
 */
public enum UserType {

	/**
	 * The number is separate from ordinal(), although they match today; read it through
	 * getUserType.
	 */
	NORMAL(0), LIMITED(1);

	/**
	 * The userType of the constant.
	 */
	private final int userType;

	private UserType(final int userType) {
		this.userType = userType;
	}

	/**
	 * @return {@link int} the userType
	 */
	public int getUserType() {
		return userType;
	}
}
