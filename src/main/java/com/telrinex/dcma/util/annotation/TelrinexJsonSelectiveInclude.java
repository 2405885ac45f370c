package com.telrinex.dcma.util.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * @see TelrinexJsonInclude
 * @see TelrinexJsonExclude
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TelrinexJsonSelectiveInclude {

}
