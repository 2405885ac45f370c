package com.telrinex.gxt.systemconfig.client.widget.property;

/**
 * Kinds of database a connection under test points at.
 */
public enum ConnectionType {

	/**
	 * The order of the constants sets their ordinals and the order in which values() returns them.
	 */
	MYSQL, MARIADB, MSSQL, MSSQL_ALWAYSON, MSSQL_WINDOWS_AUTHENTICATION, ORACLE;
}
