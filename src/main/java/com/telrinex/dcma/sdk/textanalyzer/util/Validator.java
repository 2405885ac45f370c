package com.telrinex.dcma.sdk.textanalyzer.util;

import java.util.Collection;

import org.apache.commons.lang.Validate;

/**
 * Extends Validate so the inherited commons-lang checks, such as notEmpty for arrays, are
 * reachable through this class. The private constructor blocks instantiation.
 */
public class Validator extends Validate {
    
    private Validator(){
        
    }

    /**
     * Validate a string of given objec argument for null or empty.
     * 
     * @param object is the agrument to be validated
     * @param errorMessage is the error message to be thrown if object is null or empty
     */
    public static void notNullNorEmpty(final String object, final String errorMessage) {
        if (object == null || object.isEmpty()) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static void notNull(final Object object, final String errorMessage) {
        if (object == null) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * Throws on the first null element. A call with exactly two arguments resolves to
     * notNull(Object, String) instead, because fixed-arity overloads are chosen before varargs
     * ones.
     */
    public static void notNull(final String errorMessage, Object... objects) {
        for (Object object : objects) {
            if (object == null) {
                throw new IllegalArgumentException(errorMessage);
            }
        }
    }
    
    /**
     * Validates if <code>object</code> is null then throws {@link IllegalArgumentException} with the given <code>messageFormat</code>
     * and <code>messages</code>.
     * 
     * @param object - may or may not be <code>null</code>
     * @param messageFormat - error message string having placeholders for values. For example, <br/>
     *            <code>com/telrinex/dcma/plugin/value-does-not-belongs-to-type.message=Value Error: The value {0} does not belongs to the acceptable type -> {1}.
     *            </code><br/>
     *            In above example {0} is placeholder for value and {1} is placeholder for acceptable type
     * @param messages - arguments which will be used to replace the placeholders in error message
     * @return the object which is checked for null
     */
    public static <T> T notNull(final T object, final String messageFormat, final Object... messages) {
    	// The message is formatted only when the check fails. The argument is returned so the
    	// check can be used inline.
    	if (null == object) {
    		throw new IllegalArgumentException(StringUtil.format(messageFormat, messages));
    	}
    	return object;
    }
    
    /**
     * Validate a string of given objec argument for null or empty.
     * 
     * @param object is the agrument to be validated
     * @param messageFormat is the error message format used if object is null or empty
     * @param messages is the arguments which will be used to replace the placeholders in error message
     */ 
    public static void notNullNorEmpty(final String object, final String messageFormat, final Object... messages) {
        if (object == null || object.isEmpty()) {
            throw new IllegalArgumentException(StringUtil.format(messageFormat, messages));
        }
    }

    public static <T> void notNull(final Class<T> clazz, final String errorMessage) {
        if (clazz == null) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static <T> void notEmpty(final Collection<T> collection, final String format, Object...objects) {
        // Unlike the other overloads, the message is formatted before the check, even when the
        // collection is valid. Validate.notEmpty rejects both null and empty.
        String msg = StringUtil.format(format, objects);
        Validate.notEmpty(collection, msg);
    }

    /**
     * Validate the given list of objects for empty
     * 
     * @param object is the argument to be validated
     * @param messageFormat is the error message string having placeholders for values. In case object is empty then
     *            IllegalArgumentException with this message format will be thrown
     * @param messages is the arguments which will be used to replace the placeholders in error message
     */
    public static <T> void notEmpty(final T[] object, final String messageFormat, final Object... messages) {
        // Delegates to the inherited Validate.notEmpty(Object[], String), which rejects both null
        // and zero-length arrays.
        notEmpty(object, StringUtil.format(messageFormat, messages));
    }

    public static <T> void validateInstance(Object obj, Class<T> clazz, String messageFormat, Object...arguments) {
        // A null clazz skips the check entirely. A null obj fails for any non-null clazz, because
        // isInstance(null) is false.
        if (null != clazz && !clazz.isInstance(obj)) {
            throw new IllegalArgumentException(StringUtil.format(messageFormat, arguments));
        }
    }
}
