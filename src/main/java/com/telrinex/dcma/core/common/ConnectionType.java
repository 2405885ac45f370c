package com.telrinex.dcma.core.common;

/**
 * Kinds of database a connection (database export, fuzzy database look up) points at, with the name stored for the
 * connection and the JDBC driver used.
 */
public enum ConnectionType {

	/**
	 * MSSQL_ALWAYSON and MSSQL_WINDOWS_AUTHENTICATION share one driver class; MSSQL uses a
	 * different driver.
	 */
	MYSQL("MySQL", "com.mysql.cj.jdbc.Driver"), MARIADB("MariaDB", "org.mariadb.jdbc.Driver"), MSSQL("MSSQL",
			"net.sourceforge.jtds.jdbc.Driver"), MSSQL_ALWAYSON("MSSQL AlwaysOn", "com.microsoft.sqlserver.jdbc.SQLServerDriver"), MSSQL_WINDOWS_AUTHENTICATION(
			"MSSQL Windows Authentication", "com.microsoft.sqlserver.jdbc.SQLServerDriver"), ORACLE("Oracle", "oracle.jdbc.OracleDriver");

	/**
	 * Name of the database type, as stored for a connection.
	 */
	private final String name;

	/**
	 * Class name of the JDBC driver.
	 */
	private final String driver;

	private ConnectionType(final String name, final String driver) {
		this.name = name;
		this.driver = driver;
	}

	/**
	 * @return {@link String} the name of the database type
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param databaseType {@link String} the name (or constant name) of a database type, in any case
	 * @return {@link String} the class name of its JDBC driver; null for an unknown type
	 */
	public static String getDriver(final String databaseType) {
		String driverName = null;
		for (final ConnectionType type : values()) {
			// Either the stored name or the constant name matches, ignoring case, so "mssql
			// alwayson" and "MSSQL_ALWAYSON" find the same driver. Null input matches nothing and
			// gives null.
			if (type.name.equalsIgnoreCase(databaseType) || type.name().equalsIgnoreCase(databaseType)) {
				driverName = type.driver;
				break;
			}
		}
		return driverName;
	}
}
