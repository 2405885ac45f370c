package com.telrinex.dcma.batch.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

import com.telrinex.dcma.batch.validation.constraints.BatchClassIDValidator;

/**
 * The annotated value must be the identifier of an existing batch class.
 */
@Documented
@Constraint(validatedBy = BatchClassIDValidator.class)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface BatchClassID {

	// Bean Validation requires message, groups and payload on every constraint; this message is
	// reported when the validator rejects the value.
	String message() default "Invalid batch class identifier";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
