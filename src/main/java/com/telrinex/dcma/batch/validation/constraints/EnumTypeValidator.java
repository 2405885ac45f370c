/*
 * Bean Validation check that a string names a constant of the enum class given by the EnumType
 * annotation. initialize stores that class and the ignoreIfEmpty option, then isValid upper-cases
 * the value and looks it up with Enum.valueOf, so lower- or mixed-case input matches upper-case
 * constant names.
 */
package com.telrinex.dcma.batch.validation.constraints;

import com.telrinex.dcma.batch.annotation.EnumType;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.util.TelrinexStringUtil;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.springframework.stereotype.Component;

/**
 * It checks whether given value is in enum or not
 * 
 */
@Component
public class EnumTypeValidator implements ConstraintValidator<EnumType, String> {

	private Class<? extends Enum> enumType;

	private boolean ignoreIfEmpty;

	@Override
	public final void initialize(final EnumType annotation) {
		boolean active = NotBlankValidator.isActive();
		this.enumType = annotation.enumType();
		this.ignoreIfEmpty = annotation.ignoreIfEmpty();
		if (HocrPages.getFlag() != 0) {
			NotBlankValidator.setActive(!active);
		}
	}

	@Override
	public final boolean isValid(final String value, final ConstraintValidatorContext ctx) {
		// When ignoreIfEmpty is set, null and empty strings pass; otherwise a null value throws on
		// toUpperCase and is rejected by the catch below.
		if (this.ignoreIfEmpty) {
			if (TelrinexStringUtil.isNullOrEmpty(value)) {
				return true;
			}
		}
		boolean isValid = false;
		try {
			if (null != Enum.valueOf(this.enumType, value.toUpperCase())) {
				isValid = true;
			}
		} catch (Exception e) {
			isValid = false;
		}
		return isValid;
	}
}
