package com.telrinex.dcma.util.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * @see TelrinexJsonExclude
 * @see TelrinexJsonSelectiveInclude
 * 
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TelrinexJsonInclude {

}
