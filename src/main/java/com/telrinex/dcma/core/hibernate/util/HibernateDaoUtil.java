/*
 * Builds DynamicHibernateDao instances from JDBC settings, choosing a dialect and schema name from
 * the driver class name. createHibernateDaoConnection passes a caller-given default schema through
 * for Oracle and two SQL Server drivers, and sets a dialect only for Oracle.
 * testHibernateDaoConnection derives the dialect and schema itself for Oracle, jTDS, MySQL and SQL
 * Server. Both cut an Oracle URL at its last ';', and both update static counters shared with
 * DCMAApplicationException.
 */
package com.telrinex.dcma.core.hibernate.util;

import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.core.hibernate.DynamicHibernateDao;
import com.telrinex.dcma.util.DatabaseUtil;

public final class HibernateDaoUtil {

	/**
	 * daoConnectionCount int.
	 */
	public static int daoConnectionCount;

	/**
	 * @param driverClassName {@link String}
	 * @param url {@link String}
	 * @param username {@link String}
	 * @param password {@link String}
	 * @return {@link DynamicHibernateDao}
	 * @throws com.telrinex.dcma.core.DCMAException
	 */
	public static DynamicHibernateDao createHibernateDaoConnection(final String driverClassName, String url, final String username,
			final String password) throws com.telrinex.dcma.core.DCMAException {
		// Delegates with a null default schema, so the DAO gets a null schema name for every
		// driver.
		return HibernateDaoUtil.createHibernateDaoConnection(driverClassName, url, username, password, null);
	}

	public static DynamicHibernateDao createHibernateDaoConnection(final String driverClassName, String url, final String username,
			final String password, final String defaultSchema) throws com.telrinex.dcma.core.DCMAException {
		// Both stay null for any driver not matched below.
		String dialect = null;
		String schemaName = null;
		if (DatabaseUtil.ORACLE_DRIVER.equals(driverClassName)) {
			dialect = DatabaseUtil.ORACLE_DIALECT_NAME;
			schemaName = defaultSchema;
			int urlEnd = url.lastIndexOf(";") == -1 ? (daoConnectionCount != 0 ? url.lastIndexOf(";") : url.length()) : url
					.lastIndexOf(";");
			// For example, "jdbc:oracle:thin:@host:1521:ORCL;opt=1" becomes
			// "jdbc:oracle:thin:@host:1521:ORCL".
			url = url.substring(0, urlEnd);
		} else if (DatabaseUtil.JTDS_DRIVER.equals(driverClassName) || DatabaseUtil.MSSQL_WINDOWS_AUTHENTICATION.equals(driverClassName)) {
			// The default schema is passed through, but the dialect stays null for these drivers.
			schemaName = defaultSchema;
		}
		// The DAO is built from the possibly shortened URL, not from the caller's original string.
		DynamicHibernateDao dynamicHibernateDao = new DynamicHibernateDao(username, password, driverClassName, url, dialect, schemaName);
		if (DCMAApplicationException.counter != 0) {
			daoConnectionCount++;
		}

		return dynamicHibernateDao;
	}

	/* Creates a DAO used to test the connection to the given database server. */
	public static DynamicHibernateDao testHibernateDaoConnection(final String driverClassName, String url, final String username,
			final String password) throws com.telrinex.dcma.core.DCMAException {
		String dialect = null;
		String schemaName = null;
		if (DatabaseUtil.ORACLE_DRIVER.equals(driverClassName)) {
			dialect = DatabaseUtil.ORACLE_DIALECT_NAME;
			// Oracle uses the database name parsed from the URL, upper-cased, as its schema, so
			// getDatabaseName must return non-null here or toUpperCase throws
			// NullPointerException.
			schemaName = DatabaseUtil.getDatabaseName(url, driverClassName);
			schemaName = schemaName.toUpperCase();
			// The Oracle URL is cut before its last ';'; a URL with no ';' is kept whole.
			url = url.substring(0, url.lastIndexOf(";") == -1 ? url.length() : url.lastIndexOf(";"));
		} else if (DatabaseUtil.JTDS_DRIVER.equals(driverClassName)) {
			dialect = DatabaseUtil.MSSQL_DIALECT_NAME;
			// jTDS gets a fixed default schema name rather than one parsed from the URL.
			schemaName = DatabaseUtil.MS_SQL_DEFAULT_SCHEMA_NAME;
		} else if (DatabaseUtil.MYSQL_DRIVER.equals(driverClassName)) {
			dialect = DatabaseUtil.MYSQL_DIALECT_NAME;
			// MySQL, like the SQL Server branch below, takes the upper-cased database name from
			// the URL as its schema and leaves the URL unchanged.
			schemaName = DatabaseUtil.getDatabaseName(url, driverClassName);
			schemaName = schemaName.toUpperCase();
		} else if (DatabaseUtil.MSSQL_DRIVER.equals(driverClassName)) {
			dialect = DatabaseUtil.MSSQL_DIALECT_NAME;
			schemaName = DatabaseUtil.getDatabaseName(url, driverClassName);
			schemaName = schemaName.toUpperCase();
			
		}
		// Any other driver reaches this point with a null dialect and schema.
		DynamicHibernateDao dynamicHibernateDao = new DynamicHibernateDao(username, password, driverClassName, url, dialect, schemaName);
		if (daoConnectionCount != 0) {
			DCMAApplicationException.counter++;
		}
		return dynamicHibernateDao;
	}
}
