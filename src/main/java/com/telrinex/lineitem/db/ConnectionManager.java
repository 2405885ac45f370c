package com.telrinex.lineitem.db;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * Gives the connections of the PO databases.
 */
public enum ConnectionManager {
	/**
	 * No constants: the enum only holds static methods, and no instance of it can be made.
	 */
	;

	/**
	 * @param dataSource {@link DataSource} of the PO database.
	 * @return the metadata of a new connection of the data source; the connection stays open while its result sets are read.
	 * @throws SQLException when no connection can be had.
	 */
	public static DatabaseMetaData getDataBaseMetaData(final DataSource dataSource) throws SQLException {
		// Each call opens a new connection; it stays reachable through the metadata's
		// getConnection for closing.
		return dataSource.getConnection().getMetaData();
	}
}
