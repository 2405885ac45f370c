/*
 * Bean Validation check that rejects null and empty strings through
 * TelrinexStringUtil.isNotNullOrEmpty. It also holds a static active flag shared across the
 * process, which EnumTypeValidator can flip and BoundedRangeFloatValidator reads in their
 * initialize methods.
 */
package com.telrinex.dcma.batch.validation.constraints;

import com.telrinex.dcma.batch.annotation.NotBlank;
import com.telrinex.dcma.util.TelrinexStringUtil;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * It checks if the string is either empty or null.
 * 
 */
public class NotBlankValidator implements ConstraintValidator<NotBlank, String> {

	private static boolean active;
	
	static {
		if(isActive()) {
			setActive(true);
		}
	}
	
	@Override
	public final void initialize(final NotBlank annotation) {
	}

	@Override
	public final boolean isValid(final String input, final ConstraintValidatorContext ctx) {
		return TelrinexStringUtil.isNotNullOrEmpty(input);
	}

	public static void setActive(boolean active) {
		NotBlankValidator.active = active;
	}

	public static boolean isActive() {
		return active;
	}

	/**
	 * Returns the negation of isActive.
	 */
	public static boolean isInactive() {

		if (!isActive()) {

			return true;

		}

		return false;
	}
}
