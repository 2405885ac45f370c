package com.telrinex.dcma.util;

import java.util.Collection;

import org.apache.commons.lang.Validate;

public class Validator extends Validate {

	/**
	 * Private empty constructor for hiding the public one.
	 * 
	 */
	private Validator() {
	}

	/**
	 * Validate object not null or empty
	 * 
	 * @param obj
	 * @param message
	 */
	public static void notNullNorEmpty(String obj, String message) {
		if (obj == null || obj.isEmpty()) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void notNull(Object object, String message) {
		if (object == null) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void notNull(String message, Object... objects) {
		for (Object object : objects) {
			notNull(object, message);
		}
	}

	/**
	 * Validate object not null
	 * 
	 * @param object
	 * @param message
	 * @param args
	 */
	public static <T> T notNull(T object, String message, Object... args) {
		if (null == object) {
			throw new IllegalArgumentException(TelrinexStringUtil.format(message, args));
		}
		return object;
	}

	/**
	 * Validate object not null nor empty
	 * 
	 * @param obj
	 * @param message
	 * @param args
	 */
	public static void notNullNorEmpty(String obj, String message, Object... args) {
		if (obj == null || obj.isEmpty()) {
			throw new IllegalArgumentException(TelrinexStringUtil.format(message, args));
		}
	}

	/**
	 * Validate class not null
	 * 
	 * @param object
	 * @param message
	 */
	public static <T> void notNull(Class<T> object, String message) {
		if (object == null) {
			throw new IllegalArgumentException(message);
		}
	}

	/**
	 * Validate collection not null or empty
	 * 
	 * @param collection
	 * @param message
	 * @param args
	 */
	public static <T> void notEmpty(Collection<T> collection, String message, Object... args) {
		Validate.notEmpty(collection, TelrinexStringUtil.format(message, args));
	}

	/**
	 * Validate array not null or empty
	 * 
	 * @param array
	 * @param message
	 * @param args
	 */
	public static <T> void notEmpty(T[] array, String message, Object... args) {
		notEmpty(array, TelrinexStringUtil.format(message, args));
	}

	/**
	 * Validate object as an instance of class
	 * 
	 * @param object
	 * @param clazz
	 * @param message
	 * @param args
	 */
	public static <T> void validateInstance(Object object, Class<T> clazz, final String message, Object... args) {
		if (null != clazz && !clazz.isInstance(object)) {
			throw new IllegalArgumentException(TelrinexStringUtil.format(message, args));
		}
	}
}
