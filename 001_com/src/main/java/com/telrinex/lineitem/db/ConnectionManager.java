package com.telrinex.lineitem.db;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * Gives the connections of the PO databases.
 */
public enum ConnectionManager {
	;

	/**
	 * @param dataSource {@link DataSource} of the PO database.
	 * @return the metadata of a connection of the data source; its result sets keep the connection open, which goes back to
	 *         the pool when the caller closes them through {@link #close(Connection)}.
	 * @throws SQLException when no connection can be had.
	 */
	public static DatabaseMetaData getDataBaseMetaData(final DataSource dataSource) throws SQLException {
		return getConnection(dataSource).getMetaData();
	}

	/**
	 * @param dataSource {@link DataSource}
	 * @return a connection of the data source.
	 * @throws SQLException when no connection can be had.
	 */
	public static Connection getConnection(final DataSource dataSource) throws SQLException {
		if (null == dataSource) {
			throw new SQLException("No data source configured.");
		}
		return dataSource.getConnection();
	}

	/**
	 * @param connection closed quietly when not null.
	 */
	public static void close(final Connection connection) {
		if (null != connection) {
			try {
				connection.close();
			} catch (SQLException sqlException) {
				// nothing more to do
			}
		}
	}
}
