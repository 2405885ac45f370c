package com.telrinex.gxt.core.client.i18n;

/**
 * Fixed texts shared by the core screens.
 */
public interface CoreCommonConstants {

	/**
	 * Link opened from the product logo and footer.
	 */
	String TELRINEX_LINK = "https://www.telrinex.com";

	/**
	 * Additional index field property: force review for alternate values.
	 */
	String FORCE_REVIEW_FOR_ALTERNATE_VALUE = "Force Review for Alternate Values";

	/**
	 * Additional index field property: field value change script.
	 */
	String FIELD_VALUE_CHANGE_SCRIPT = "Field Value Change Script";

	/**
	 * Additional index field property: hidden.
	 */
	String HIDDEN = "Hidden";

	/**
	 * Additional index field property: read only.
	 */
	String READ_ONLY = "Read Only";

	/**
	 * Additional index field property: sticky field.
	 */
	String STICKY_FIELD = "Sticky Field";

	/**
	 * Additional index field property: force review.
	 */
	String IS_OPERATOR_REVIEW_REQD = "Force Review";
}
