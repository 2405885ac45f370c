package com.telrinex.dcma.batch.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

import com.telrinex.dcma.batch.validation.constraints.BoundedRangeFloatValidator;

/**
 * The annotated float must lie in the range [lowerRange, upperRange].
 */
@Documented
@Constraint(validatedBy = BoundedRangeFloatValidator.class)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface BoundedRangeFloat {

	String message() default "Value is out of range";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};

	// Neither bound has a default, so every use must give both; with lowerRange above upperRange
	// no value lies in the range.
	float lowerRange();

	float upperRange();
}
