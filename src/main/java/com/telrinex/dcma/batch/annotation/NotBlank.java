package com.telrinex.dcma.batch.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

import com.telrinex.dcma.batch.validation.constraints.NotBlankValidator;

/**
 * The annotated text must not be null, empty or only white space.
 */
@Documented
@Constraint(validatedBy = NotBlankValidator.class)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface NotBlank {

	// Bean Validation requires message, groups and payload on every constraint; empty groups put
	// the constraint in the Default group.
	String message() default "Value cannot be blank";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
