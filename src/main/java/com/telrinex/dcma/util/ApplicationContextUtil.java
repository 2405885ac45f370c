package com.telrinex.dcma.util;

import java.util.Map;

import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.beans.factory.NoUniqueBeanDefinitionException;
import org.springframework.context.ApplicationContext;

/**
 * Looks up beans in a Spring application context.
 */
public final class ApplicationContextUtil {

	private ApplicationContextUtil() {
	}

	/**
	 * @param context {@link ApplicationContext}
	 * @param type {@link Class} the type of the bean
	 * @return T the only bean of the type
	 * @throws NoSuchBeanDefinitionException when there is no bean of the type, or more than one
	 */
	public static <T> T getSingleBeanOfType(final ApplicationContext context, final Class<T> type) throws NoSuchBeanDefinitionException {
		// getBeansOfType also returns beans of subtypes, so a subclass bean counts toward "more
		// than one".
		final Map<String, T> beans = context.getBeansOfType(type);
		if (beans.isEmpty()) {
			throw new NoSuchBeanDefinitionException(type);
		}
		if (beans.size() > 1) {
			// NoUniqueBeanDefinitionException extends NoSuchBeanDefinitionException, so the
			// declared exception covers both cases.
			throw new NoUniqueBeanDefinitionException(type, beans.keySet());
		}
		return beans.values().iterator().next();
	}

	/**
	 * @param context {@link ApplicationContext}
	 * @param name {@link String} the name of the bean
	 * @param type {@link Class} the type of the bean
	 * @return T the bean of the name
	 * @throws NoSuchBeanDefinitionException when there is no bean of the name and type
	 */
	public static <T> T getBeanFromContext(final ApplicationContext context, final String name, final Class<T> type)
			throws NoSuchBeanDefinitionException {
		// A bean of that name but another type raises BeanNotOfRequiredTypeException instead.
		return context.getBean(name, type);
	}
}
