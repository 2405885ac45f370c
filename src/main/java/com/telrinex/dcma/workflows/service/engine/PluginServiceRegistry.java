package com.telrinex.dcma.workflows.service.engine;

import com.telrinex.dcma.core.annotation.PostProcess;
import com.telrinex.dcma.core.annotation.PreProcess;
import com.telrinex.dcma.core.common.BatchInstanceStatus;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.springframework.aop.framework.AopProxyUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.util.ClassUtils;
import org.springframework.util.ReflectionUtils;

/**
 * Maps the plug-ins of the batch classes (by plug-in name) to the Spring beans that run them, as written in every
 * {@value #MAPPING_RESOURCE} on the class path:
 * <ul>
 * <li>"&lt;plug-in name&gt;=&lt;bean name or service type&gt;#&lt;work method&gt;": the work method takes the
 * {@link BatchInstanceID} and the plug-in workflow name; the bean's {@link PreProcess} and {@link PostProcess} methods (same
 * parameters) run before and after it;</li>
 * <li>"&lt;plug-in name&gt;=status:&lt;{@link BatchInstanceStatus}&gt;": the batch waits in that status for a user (review,
 * validation).</li>
 * </ul>
 * A key "@&lt;class&gt;.&lt;constant&gt;" names the plug-in by the value of that constant.
 */
public class PluginServiceRegistry {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(PluginServiceRegistry.class);

	/**
	 * Class path resource(s) holding the mapping.
	 */
	public static final String MAPPING_RESOURCE = "com/telrinex/dcma/workflows/plugin-services.properties";

	private static final String STATUS_PREFIX = "status:";

	private static final char CONSTANT_PREFIX = '@';

	private static final char METHOD_SEPARATOR = '#';

	/**
	 * Ends a work method whose second argument is not the plug-in workflow name: it is called with null there.
	 */
	private static final String NULL_ARGUMENT = "(null)";

	private final ApplicationContext applicationContext;

	/**
	 * Mapping value of each plug-in name.
	 */
	private final Map<String, String> mapping = new HashMap<String, String>();

	/**
	 * @param applicationContext {@link ApplicationContext} holding the plug-in beans.
	 */
	public PluginServiceRegistry(final ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
		final ClassLoader classLoader = ClassUtils.getDefaultClassLoader();
		try {
			final Enumeration<URL> resources = classLoader.getResources(MAPPING_RESOURCE);
			// Every copy of the resource on the class path is read. A plug-in name repeated in a
			// later copy replaces the earlier value.
			while (resources.hasMoreElements()) {
				final URL resource = resources.nextElement();
				final Properties properties = new Properties();
				try (InputStream stream = resource.openStream()) {
					properties.load(stream);
				}
				for (final String key : properties.stringPropertyNames()) {
					final String pluginName = toPluginName(key.trim(), classLoader);
					if (null != pluginName) {
						// Values are trimmed because a properties value keeps its trailing blanks.
						mapping.put(pluginName, properties.getProperty(key).trim());
					}
				}
			}
		} catch (final IOException ioException) {
			// One unreadable copy stops the reading of the remaining copies. The entries read
			// before it stay.
			LOGGER.error(ioException, "Could not read the plug-in mapping ", MAPPING_RESOURCE);
		}
	}

	/**
	 * @return the plug-in name of a mapping key, null when a constant it names cannot be read.
	 */
	private static String toPluginName(final String key, final ClassLoader classLoader) {
		String pluginName = key;
		if (!key.isEmpty() && key.charAt(0) == CONSTANT_PREFIX) {
			pluginName = null;
			// The last dot splits the class from the constant, so a package may contain dots:
			// "@com.x.Names.OCR" reads the constant OCR of com.x.Names. A key without a dot fails
			// the substring call and is logged and dropped.
			final int dot = key.lastIndexOf('.');
			try {
				// Only public fields are found. A non-static field, a non-String value or a class
				// that fails to load all land in the catch below.
				final Field field = ClassUtils.forName(key.substring(1, dot), classLoader).getField(key.substring(dot + 1));
				pluginName = (String) field.get(null);
			} catch (final Exception | LinkageError exception) {
				LOGGER.error(exception, "Could not read the plug-in name ", key);
			}
		}
		return pluginName;
	}

	/**
	 * @return the names of the plug-ins of the mapping.
	 */
	public Set<String> getPluginNames() {
		return Collections.unmodifiableSet(mapping.keySet());
	}

	/**
	 * @param pluginName {@link String}
	 * @return {@link BatchInstanceStatus} in which the batch waits for a user at the plug-in, null when the plug-in is run.
	 */
	public BatchInstanceStatus getWaitStatus(final String pluginName) {
		final String value = mapping.get(pluginName);
		// For example, "status:READY_FOR_REVIEW" gives READY_FOR_REVIEW. An unknown name throws
		// IllegalArgumentException, and the caller then ends the batch in ERROR.
		return null != value && value.startsWith(STATUS_PREFIX) ? BatchInstanceStatus.valueOf(value.substring(STATUS_PREFIX
				.length()).trim()) : null;
	}

	/**
	 * Runs the pre-process, work and post-process methods of the plug-in's bean on the batch instance.
	 * 
	 * @param pluginName {@link String} name of the plug-in.
	 * @param batchInstanceID {@link BatchInstanceID}
	 * @param pluginWorkflow {@link String} workflow name of the plug-in.
	 * @throws Exception when the plug-in has no bean or one of its methods fails.
	 */
	public void run(final String pluginName, final BatchInstanceID batchInstanceID, final String pluginWorkflow) throws Exception {
		final String value = mapping.get(pluginName);
		// An unmapped plug-in, or a status entry, has no '#' and is refused here.
		final int separator = null == value ? -1 : value.indexOf(METHOD_SEPARATOR);
		if (separator < 0) {
			throw new IllegalStateException("No service is mapped for the plug-in " + pluginName + " in " + MAPPING_RESOURCE);
		}
		final Object bean = getBean(value.substring(0, separator).trim());
		if (null == bean) {
			throw new IllegalStateException("No bean of " + value + " for the plug-in " + pluginName);
		}
		// Pre- and post-process methods are looked up and called on the proxy's target, because a
		// proxy class need not carry the method annotations. The work method is called through the
		// bean itself, so any proxy advice applies to it.
		final Object target = null == AopProxyUtils.getSingletonTarget(bean) ? bean : AopProxyUtils.getSingletonTarget(bean);
		final String methodName = value.substring(separator + 1).trim();
		// For example, "ocrService#run(null)" calls run(BatchInstanceID, String) with null as the
		// second argument.
		final boolean nullArgument = methodName.endsWith(NULL_ARGUMENT);
		final Method workMethod = ReflectionUtils.findMethod(bean.getClass(), nullArgument ? methodName.substring(0, methodName
				.length() - NULL_ARGUMENT.length()) : methodName, BatchInstanceID.class, String.class);
		if (null == workMethod) {
			throw new IllegalStateException("No method " + value + "(BatchInstanceID, String) for the plug-in " + pluginName);
		}
		// The order is pre-process, work, post-process. A failure in one step skips the steps
		// after it.
		invoke(target, PreProcess.class, batchInstanceID, pluginWorkflow);
		invoke(bean, workMethod, batchInstanceID, nullArgument ? null : pluginWorkflow);
		invoke(target, PostProcess.class, batchInstanceID, pluginWorkflow);
	}

	/**
	 * @return the bean of the name, else the single bean of the type, null when there is none.
	 */
	private Object getBean(final String beanNameOrType) {
		Object bean = null;
		if (applicationContext.containsBean(beanNameOrType)) {
			bean = applicationContext.getBean(beanNameOrType);
		} else {
			try {
				final Map<String, ?> beans = applicationContext.getBeansOfType(ClassUtils.forName(beanNameOrType, ClassUtils
						.getDefaultClassLoader()));
				// A type with zero or several beans gives no bean.
				if (beans.size() == 1) {
					bean = beans.values().iterator().next();
				}
			} catch (final ClassNotFoundException | LinkageError exception) {
				LOGGER.error("No bean named ", beanNameOrType, " and no service type of that name: ", exception);
			}
		}
		return bean;
	}

	private static void invoke(final Object target, final Class<? extends Annotation> annotation,
			final BatchInstanceID batchInstanceID, final String pluginWorkflow) throws Exception {
		// Only public methods, inherited ones included, are searched. Several annotated methods
		// run in no fixed order, and each must take (BatchInstanceID, String).
		for (final Method method : target.getClass().getMethods()) {
			if (method.isAnnotationPresent(annotation)) {
				invoke(target, method, batchInstanceID, pluginWorkflow);
			}
		}
	}

	private static void invoke(final Object target, final Method method, final BatchInstanceID batchInstanceID,
			final String pluginWorkflow) throws Exception {
		try {
			method.invoke(target, batchInstanceID, pluginWorkflow);
		} catch (final InvocationTargetException invocationException) {
			final Throwable cause = invocationException.getCause();
			// The plug-in's own exception is rethrown so the caller logs it rather than the
			// reflection wrapper. A thrown Error stays wrapped in the InvocationTargetException.
			throw cause instanceof Exception ? (Exception) cause : invocationException;
		}
	}
}
