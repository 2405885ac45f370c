package com.telrinex.dcma.util;

import com.telrinex.dcma.core.common.ConnectionType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Names of the database drivers, dialects and types the application works with, and reading of JDBC addresses.
 */
public final class DatabaseUtil {

	/**
	 * These are computed when the class is loaded, so a failure in ConnectionType fails loading
	 * this class.
	 */
	public static final String MYSQL_DRIVER = ConnectionType.getDriver(ConnectionType.MYSQL.name());

	public static final String JTDS_DRIVER = ConnectionType.getDriver(ConnectionType.MSSQL.name());

	public static final String MSSQL_DRIVER = ConnectionType.getDriver(ConnectionType.MSSQL_ALWAYSON.name());

	public static final String MSSQL_WINDOWS_AUTHENTICATION = ConnectionType.getDriver(ConnectionType.MSSQL_WINDOWS_AUTHENTICATION
			.name());

	public static final String ORACLE_DRIVER = ConnectionType.getDriver(ConnectionType.ORACLE.name());

	public static final String MYSQL_DIALECT_NAME = "org.hibernate.dialect.MySQL57Dialect";

	public static final String MSSQL_DIALECT_NAME = "org.hibernate.dialect.SQLServer2012Dialect";

	public static final String ORACLE_DIALECT_NAME = "org.hibernate.dialect.Oracle12cDialect";

	public static final String MYSQL_DATABASE_TYPE = ConnectionType.MYSQL.getName();

	public static final String MSSQL_DATABASE_TYPE = ConnectionType.MSSQL.getName();

	public static final String MSSQL_WINDOWS_AUTH_DATABASE_TYPE = ConnectionType.MSSQL_WINDOWS_AUTHENTICATION.getName();

	public static final String ORACLE_DATABASE_TYPE = ConnectionType.ORACLE.getName();

	/**
	 * Schema SQL Server uses when none is named.
	 */
	public static final String MS_SQL_DEFAULT_SCHEMA_NAME = "dbo";

	/**
	 * "databaseName=NAME" (SQL Server) or "database=NAME" in the properties of an address.
	 */
	private static final Pattern DATABASE_NAME_PROPERTY = Pattern.compile("(?i)[;?&](?:databaseName|database)=([^;&]+)");

	/**
	 * "//host:port/NAME" (MySQL, MariaDB, jTDS).
	 */
	private static final Pattern PATH_DATABASE_NAME = Pattern.compile("//[^/]+/([^;?/]+)");

	/**
	 * "@host:port:SID" or "@//host:port/SERVICE" (Oracle thin).
	 */
	private static final Pattern ORACLE_DATABASE_NAME = Pattern.compile("@(?://)?[^:/]+(?::\\d+)?[:/]([^;?/]+)");

	private DatabaseUtil() {
	}

	/**
	 * @param url {@link String} the JDBC address
	 * @param driverClassName {@link String} the class name of the driver
	 * @return {@link String} the name of the database (or Oracle service / SID) the address names; null when it names none
	 */
	public static String getDatabaseName(final String url, final String driverClassName) {
		String databaseName = null;
		if (null != url) {
			Matcher matcher = DATABASE_NAME_PROPERTY.matcher(url);
			if (matcher.find()) {
				databaseName = matcher.group(1);
			} else {
				matcher = (ORACLE_DRIVER.equals(driverClassName) ? ORACLE_DATABASE_NAME : PATH_DATABASE_NAME).matcher(url);
				if (matcher.find()) {
					databaseName = matcher.group(1);
				}
			}
		}
		return databaseName;
	}
}
