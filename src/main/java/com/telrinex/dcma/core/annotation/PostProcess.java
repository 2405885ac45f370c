package com.telrinex.dcma.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method of a plug-in service the workflow calls after the plug-in runs on a batch instance. The method takes the
 * batch instance identifier and the name of the plug-in or workflow.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PostProcess {
}
