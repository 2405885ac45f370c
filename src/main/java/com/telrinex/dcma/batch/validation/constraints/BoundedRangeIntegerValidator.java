/*
 * Bean Validation check that an Integer lies within the inclusive range given by the
 * BoundedRangeInteger annotation, with a null value always accepted.
 */
package com.telrinex.dcma.batch.validation.constraints;

import com.telrinex.dcma.batch.annotation.BoundedRangeInteger;

import java.util.Objects;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class BoundedRangeIntegerValidator implements ConstraintValidator<BoundedRangeInteger, Integer> {

	private int lowerBound;

	private int upperBound;

	@Override
	public final void initialize(final BoundedRangeInteger annotation) {
		this.lowerBound = annotation.lowerRange();
		this.upperBound = annotation.upperRange();
	}

	@Override
	public final boolean isValid(final Integer number, final ConstraintValidatorContext ctx) {
		// With bounds 1 and 10, the values 1 and 10 pass while 0 and 11 fail; if lowerRange
		// exceeds upperRange, no non-null value can pass.
		return Objects.nonNull(number) ? (this.lowerBound <= number && number <= this.upperBound) : true;
	}

}
