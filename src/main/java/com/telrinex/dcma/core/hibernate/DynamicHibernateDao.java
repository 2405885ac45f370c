package com.telrinex.dcma.core.hibernate;

import com.telrinex.dcma.core.DCMAException;

import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;
import org.hibernate.boot.registry.StandardServiceRegistry;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.hibernate.cfg.AvailableSettings;
import org.hibernate.cfg.Configuration;

/**
 * Hibernate access to a database given at run time (an outside database of a connection), with its own session
 * factory.
 */
public class DynamicHibernateDao {

	/**
	 * Session factory over the database.
	 */
	private final SessionFactory sessionFactory;

	/**
	 * @param userName {@link String}
	 * @param password {@link String}
	 * @param driverName {@link String} JDBC driver class
	 * @param url {@link String} JDBC URL
	 * @param dialect {@link String} Hibernate dialect, null to let Hibernate find it from the database
	 * @param schemaName {@link String} default schema, may be null
	 * @throws DCMAException when the database cannot be reached
	 */
	public DynamicHibernateDao(final String userName, final String password, final String driverName, final String url,
			final String dialect, final String schemaName) throws DCMAException {
		final Configuration configuration = new Configuration();
		configuration.setProperty(AvailableSettings.DRIVER, driverName);
		configuration.setProperty(AvailableSettings.URL, url);
		configuration.setProperty(AvailableSettings.USER, userName);
		configuration.setProperty(AvailableSettings.PASS, password);
		// When the dialect is null the setting is left out, and Hibernate detects the dialect from
		// the connection.
		if (null != dialect) {
			configuration.setProperty(AvailableSettings.DIALECT, dialect);
		}
		if (null != schemaName) {
			configuration.setProperty(AvailableSettings.DEFAULT_SCHEMA, schemaName);
		}
		// The registry is built from the settings set above, so every setting must be in place
		// before this line.
		final StandardServiceRegistry registry = new StandardServiceRegistryBuilder().applySettings(configuration.getProperties())
				.build();
		try {
			sessionFactory = configuration.buildSessionFactory(registry);
		} catch (HibernateException exception) {
			// On failure the registry is destroyed, so the resources it opened are released before
			// the exception leaves.
			StandardServiceRegistryBuilder.destroy(registry);
			// The message carries the URL but not the user name or password.
			throw new DCMAException("Could not connect to database " + url, exception);
		}
	}

	/**
	 * @return {@link SessionFactory} of the database
	 */
	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	/**
	 * Closes the session factory and its connections.
	 */
	public void closeSession() {
		// A closed factory cannot open sessions, so a new DynamicHibernateDao is needed to use the
		// database again.
		sessionFactory.close();
	}
}
