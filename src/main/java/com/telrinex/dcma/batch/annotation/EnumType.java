package com.telrinex.dcma.batch.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

import com.telrinex.dcma.batch.validation.constraints.EnumTypeValidator;

/**
 * The annotated text must be the name of a constant of enumType (or empty when ignoreIfEmpty).
 */
@Documented
@Constraint(validatedBy = EnumTypeValidator.class)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface EnumType {

	String message() default "Value is not allowed";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};

	// The raw Enum bound lets any enum class be named here; the suppression covers only that raw
	// type.
	@SuppressWarnings("rawtypes")
	Class<? extends Enum> enumType();

	// False by default, so an empty text is checked against the constant names like any other
	// text.
	boolean ignoreIfEmpty() default false;
}
