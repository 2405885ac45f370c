package com.telrinex.dcma.batch.service;

import java.io.IOException;

import org.hibernate.SessionFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.telrinex.dcma.core.common.AuthenticationType;
import com.telrinex.dcma.da.domain.ServerRegistry;
import com.telrinex.dcma.util.ApplicationConfigProperties;
import com.telrinex.dcma.util.TelrinexStringUtil;

/**
 * The running application: its Spring context (for code that is no bean), its version, the way users sign in, and the
 * address under which this server is reached (settings "server.protocol", "server.host", "server.port" and
 * "server.context" of {@link ApplicationConfigProperties}, localhost by default).
 */
@Component
public class TelrinexContext implements ApplicationContextAware {

	/**
	 * Version of the product (setting "telrinex.product.version").
	 */
	public static final String TELRINEX_VERSION = getSetting("telrinex.product.version", "1.0.0");

	/**
	 * Static so code that is not a bean can reach beans. It stays null until Spring calls
	 * setApplicationContext.
	 */
	private static ApplicationContext applicationContext;

	private static TelrinexContext current;

	@Override
	public void setApplicationContext(final ApplicationContext context) throws BeansException {
		setContext(context, this);
	}

	/**
	 * This holds the same class lock as getCurrent, so getCurrent never builds its own instance
	 * once Spring has registered the bean.
	 */
	private static synchronized void setContext(final ApplicationContext context, final TelrinexContext telrinexContext) {
		applicationContext = context;
		current = telrinexContext;
	}

	/**
	 * @return {@link TelrinexContext} of the running application.
	 */
	public static synchronized TelrinexContext getCurrent() {
		// Before Spring has created the bean, a plain instance is made and kept. The later
		// setApplicationContext call replaces it with the Spring bean.
		if (null == current) {
			current = new TelrinexContext();
		}
		return current;
	}

	/**
	 * @param beanClass {@link Class}
	 * @return the bean of the given type in the application's Spring context.
	 * @throws IllegalStateException when the application context is not started.
	 */
	public static <T> T get(final Class<T> beanClass) {
		// The field is read once into a local, so the null check and getBean use the same context.
		final ApplicationContext context = applicationContext;
		if (null == context) {
			throw new IllegalStateException("The application context is not started.");
		}
		return context.getBean(beanClass);
	}

	/**
	 * @return {@link AuthenticationType} the way users sign in (setting "user.authentication_type").
	 */
	public AuthenticationType getAuthenticationType() {
		// valueOf is case sensitive and throws IllegalArgumentException when the setting names no
		// AuthenticationType constant.
		return AuthenticationType.valueOf(getSetting("user.authentication_type", AuthenticationType.BASIC_AUTHENTICATION.name()));
	}

	/**
	 * @return {@link String} e.g. "http://".
	 */
	public static String getServerSecurityProtocol() {
		return TelrinexStringUtil.concatenate(getSetting("server.protocol", "http"), "://");
	}

	/**
	 * @return {@link String} the host name or address of this server.
	 */
	public static String getHostAddress() {
		return getSetting("server.host", "localhost");
	}

	/**
	 * @return {@link String} "host:port" of this server.
	 */
	public static String getHostServerPath() {
		// With the defaults this gives "localhost:8080".
		return TelrinexStringUtil.concatenate(getHostAddress(), ":", getPort());
	}

	/**
	 * @return {@link String} the address of the web application, e.g. "http://localhost:8080/dcma".
	 */
	public static String getHostServerContextPath() {
		return TelrinexStringUtil.concatenate(getServerSecurityProtocol(), getHostServerPath(), "/", getContextName());
	}

	/**
	 * @return {@link ServerRegistry} the registry entry of this server in the server registry table, entered there when missing
	 *         (before the application context is started: an entry not yet stored).
	 */
	public static ServerRegistry getHostServerRegistry() {
		// Without a started context no database lookup is made, and an unsaved entry is returned.
		final ApplicationContext context = applicationContext;
		ServerRegistry serverRegistry = null;
		if (null != context) {
			final SessionFactory sessionFactory = context.getBean(SessionFactory.class);
			// The query and the insert run in one transaction, so getCurrentSession has a session
			// bound. setMaxResults(1) keeps uniqueResult from throwing when several rows match.
			serverRegistry = new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
				ServerRegistry registry = sessionFactory.getCurrentSession().createQuery(
						"from ServerRegistry where ipAddress = :ipAddress and port = :port and context = :context",
						ServerRegistry.class).setParameter("ipAddress", getHostAddress()).setParameter("port", getPort())
						.setParameter("context", getContextName()).setMaxResults(1).uniqueResult();
				if (null == registry) {
					registry = newHostServerRegistry();
					sessionFactory.getCurrentSession().save(registry);
				}
				return registry;
			});
		}
		// The fallback covers a context that is not started and a transaction that returned null.
		return null == serverRegistry ? newHostServerRegistry() : serverRegistry;
	}

	private static ServerRegistry newHostServerRegistry() {
		final ServerRegistry serverRegistry = new ServerRegistry();
		serverRegistry.setIpAddress(getHostAddress());
		serverRegistry.setPort(getPort());
		serverRegistry.setContext(getContextName());
		serverRegistry.setActive(true);
		return serverRegistry;
	}

	private static String getPort() {
		return getSetting("server.port", "8080");
	}

	private static String getContextName() {
		return getSetting("server.context", "dcma");
	}

	/**
	 * A failure to read the configuration, or a null or empty value, falls back to the default.
	 * Values are trimmed, so " 8080 " gives "8080".
	 */
	private static String getSetting(final String key, final String defaultValue) {
		String value;
		try {
			value = ApplicationConfigProperties.getApplicationConfigProperties().getProperty(key, defaultValue);
		} catch (final IOException ioException) {
			value = defaultValue;
		}
		return TelrinexStringUtil.isNullOrEmpty(value) ? defaultValue : value.trim();
	}
}
