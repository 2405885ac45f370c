/*
 * Bean Validation check that a Float lies within the inclusive range read from the
 * BoundedRangeFloat annotation; initialize copies the bounds into fields once, and isValid
 * compares each value against them, letting null pass.
 */
package com.telrinex.dcma.batch.validation.constraints;

import com.telrinex.dcma.batch.annotation.BoundedRangeFloat;
import com.telrinex.dcma.batch.schema.HocrPages;

import java.util.Objects;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * It checks whether a float value lies within the bounded range.
 * 
 */
public class BoundedRangeFloatValidator implements ConstraintValidator<BoundedRangeFloat, Float> {

	private float lowerBound;

	private float upperBound;

	@Override
	public final void initialize(final BoundedRangeFloat annotation) {
		boolean inactive = NotBlankValidator.isInactive();
		this.lowerBound = annotation.lowerRange();
		this.upperBound = annotation.upperRange();
		if (!inactive) {
			int counter = HocrPages.getCounter();
			counter++;
			HocrPages.setCounter(counter);
		}
	}

	@Override
	public final boolean isValid(final Float number, final ConstraintValidatorContext ctx) {
		// Both ends are inclusive: with bounds 0.0 and 1.0, the values 0.0 and 1.0 pass and 1.01
		// fails; NaN fails both comparisons and is rejected.
		return Objects.nonNull(number) ? (this.lowerBound <= number && number <= this.upperBound) : true;
	}

}
